/*
 * Page configs whose page is a PageImageItem expose it through this interface.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

/**
 * A page config whose page carries an image.
 */
interface AppImagePage {
    val page: PageImageItem
}
