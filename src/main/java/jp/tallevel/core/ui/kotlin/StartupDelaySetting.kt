package jp.tallevel.core.ui.kotlin

/**
 * Marks an activity whose resume leaves the pending application startup process for later.
 */
interface StartupDelaySetting
