/*
 * Gives an image's width divided by height as a float ratio.
 */
package jp.tallevel.datamodel.cassette.ext

import jp.tallevel.datamodel.cassette.Image

val Image.aspect: Float get() = size.let { (width, height) -> width.toFloat() / height }
