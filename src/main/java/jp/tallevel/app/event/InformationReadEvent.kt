/*
 * A marker class with no fields whose instances are equal only to themselves.
 */
package jp.tallevel.app.event

class InformationReadEvent
