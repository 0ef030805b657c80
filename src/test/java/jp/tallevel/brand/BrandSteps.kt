/*
 * Runs a test block with brand pages switched on in AppDriver, and switches them off in finally,
 * so a failing block does not leave later tests with them on.
 */
package jp.tallevel.brand

import jp.tallevel.start.AppDriver

/** A tenant with brand pages (the server then serves one brand tab for each favourite brand) while a test runs. */
object BrandSteps {
    fun <T> withBrandPages(block: () -> T): T {
        AppDriver.brandPages(true)
        try {
            return block()
        } finally {
            AppDriver.brandPages(false)
        }
    }
}
