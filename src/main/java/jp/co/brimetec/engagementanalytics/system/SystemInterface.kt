/*
 * Default clock via TrueTimeAdjuster and random UUID session strings, both overridable.
 */
package jp.co.brimetec.engagementanalytics.system

import java.util.UUID

interface SystemInterface {
    fun currentTimeMillis(): Long = TrueTimeAdjuster.now()
    fun sessionString(): String = UUID.randomUUID().toString()
}
