package jp.co.brimetec.engagementanalytics.jwt

/**
 * ```
 * {
 *   "user_id":1234,
 *   "mgre_id":"WgkO",
 *   "tenant_code" : "example_tenant",
 *   "device_id":1
 * }
 * ```
 */
data class MGReTokenPayload(
    val userId: Int?,
    val mgreId: String?,
    val tenantCode: String?,
    val deviceId: Int?
)
