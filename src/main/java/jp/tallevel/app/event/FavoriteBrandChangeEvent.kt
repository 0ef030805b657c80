/*
 * Wraps a nullable BrandSetting, and data class equality compares that setting.
 */
package jp.tallevel.app.event

import jp.tallevel.datamodel.BrandSetting

data class FavoriteBrandChangeEvent(val brand: BrandSetting?)
