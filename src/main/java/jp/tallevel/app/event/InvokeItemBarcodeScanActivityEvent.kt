/*
 * A payload-free signal class where equality is reference identity.
 */
package jp.tallevel.app.event

class InvokeItemBarcodeScanActivityEvent
