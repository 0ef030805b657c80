/*
 * The activity picks one implementation by plan type and reads this list once.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

/**
 * The walkthrough pages in display order.
 */
interface WalkThroughSettingInterface {
    val pageConfigList: List<WalkThroughPageConfig>
}
