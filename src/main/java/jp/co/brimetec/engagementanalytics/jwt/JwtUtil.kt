/*
 * Recognises and reads EAP tokens, which are JWTs whose claims include user_id but not mgre_id.
 * Null or malformed input is treated as "not an EAP token" or "no payload" rather than raised as
 * an error.
 */
package jp.co.brimetec.engagementanalytics.jwt

import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT

internal object JwtUtil {
    fun isEapToken(token: String?): Boolean {
        token ?: return false
        return try {
            val decode = JWT(token)
            val claims = decode.claims
            // The mgre_id check stops MGRe tokens, which also carry user_id, from being taken as
            // EAP tokens.
            claims.containsKey("user_id") && !claims.containsKey("mgre_id")
        } catch (e: DecodeException) {
            false
        }
    }

    fun toPayload(token: String?): EapTokenPayload? {
        token ?: return null
        val decode = try {
            JWT(token)
        } catch (e: DecodeException) {
            return null
        }
        val claims = decode.claims

        // user_id
        var userId: Int? = null
        // code
        var code: String? = null
        // device_id
        var deviceId: Int? = null

        // A claim absent from the token leaves its field null, and unrecognised claims are
        // ignored.
        for (claim in claims) {
            when (claim.key) {
                "user_id" -> {
                    userId = claim.value.asInt()
                }
                "code" -> {
                    code = claim.value.asString()
                }
                "device_id" -> {
                    deviceId = claim.value.asInt()
                }
                else -> {
                }
            }
        }
        return EapTokenPayload(
            userId = userId,
            code = code,
            deviceId = deviceId
        )
    }
}
