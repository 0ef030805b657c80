/*
 * Formats a date as year/month/day, or empty text for null.
 */
package jp.tallevel.datamodel.extensions

import android.text.format.DateFormat
import java.util.Date

fun Date?.getDateStr(): CharSequence = if (this != null) DateFormat.format("yyyy/MM/dd", this) else ""
