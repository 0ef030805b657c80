package jp.co.brimetec.engagementanalytics.jwt

/**
 * ```
 * {
 *   "user_id":1234,
 *   "code":"WgkO",
 *   "device_id":1
 * }
 * ```
 */
data class EapTokenPayload(
    val userId: Int?,
    val code: String?,
    val deviceId: Int?
)
