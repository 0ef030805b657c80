/*
 * A field-less marker class where each instance is a distinct object.
 */
package jp.tallevel.app.event

class PointMergeEvent
