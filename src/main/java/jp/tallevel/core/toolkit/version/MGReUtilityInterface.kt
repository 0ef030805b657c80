package jp.tallevel.core.toolkit.version

/**
 * Versions reported to the API and shown on the version screen.
 */
interface MGReUtilityInterface {
    /** Version name of the app. */
    fun getVersion(): String

    /** Version of the M-GRe core library. */
    fun getCoreVersion(): String
}
