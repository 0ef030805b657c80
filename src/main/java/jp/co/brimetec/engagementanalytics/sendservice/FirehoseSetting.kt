/*
 * Bundles an identity pool id, a stream name and an AWS SDK region into one value with data-class
 * equality.
 */
package jp.co.brimetec.engagementanalytics.sendservice

import com.amazonaws.regions.Regions

data class FirehoseSetting(val identityPoolId: String, val streamName: String, val region: Regions)
