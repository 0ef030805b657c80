package jp.tallevel.core.ui.kotlin

/**
 * Marks an activity whose resume cancels the pending application startup process.
 */
interface StartupCancelSetting
