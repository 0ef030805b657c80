/*
 * Turns a store's distance into number and unit text, metres below 1000 and kilometres from 1000.
 */
package jp.tallevel.datamodel.extensions

import jp.tallevel.datamodel.StoreLocation
import jp.tallevel.datamodel.StoreLocationWithDistance

val StoreLocationWithDistance.formattedDistance: CharSequence
    get() = when {
        // For 1234 this gives "1.2" (km); for 999.7 the lower branch truncates to "999" (m).
        distance >= 1000 -> String.format("%.1f", distance / 1000.0)
        else -> String.format("%d", distance.toInt())
    }

val StoreLocationWithDistance.formattedDistanceUnit: CharSequence
    get() = when {
        distance >= 1000 -> "km"
        else -> "m"
    }

val StoreLocation.formattedBrandNames: CharSequence
get() = brands.formattedBrandNames
