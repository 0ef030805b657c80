package jp.tallevel.core

/**
 * Marks a feature module of the app.
 */
interface MGReAppModule
