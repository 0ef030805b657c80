/*
 * Recognises and reads MGRe tokens, which are JWTs carrying both mgre_id and tenant_code.
 * @JvmOverloads gives Java callers overloads that omit the logger. Decoding failures, including
 * RuntimeExceptions, are logged as warnings through the optional Logger and returned as false or
 * null.
 */
package jp.co.brimetec.engagementanalytics.jwt

import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import jp.co.brimetec.engagementanalytics.logger.Logger

object MGReJwtUtil {
    @JvmOverloads
    fun isMGReToken(mgreToken: String?, logger: Logger? = null): Boolean {
        mgreToken ?: return false
        return try {
            val decode = JWT(mgreToken)
            val claims = decode.claims
            // Both claims must be present; user_id and device_id are not checked here.
            claims.containsKey("mgre_id") && claims.containsKey("tenant_code")
        } catch (de: DecodeException) {
            logger?.logWarn(de)
            false
        } catch (rt: RuntimeException) {
            logger?.logWarn(rt)
            false
        }
    }

    @JvmOverloads
    fun toPayload(mgreToken: String?, logger: Logger? = null): MGReTokenPayload? {
        // Unlike isMGReToken, this does not require the MGRe claims. A decodable token without
        // them still yields a payload with those fields null.
        mgreToken ?: return null
        val decode = try {
            JWT(mgreToken)
        } catch (de: DecodeException) {
            logger?.logWarn(de)
            return null
        } catch (rt: RuntimeException) {
            logger?.logWarn(rt)
            return null
        }
        val claims = decode.claims

        var userId: Int? = null
        var mgreId: String? = null
        var tenantCode: String? = null
        var deviceId: Int? = null

        // A claim absent from the token leaves its field null, and unrecognised claims are
        // ignored.
        for (claim in claims) {
            when (claim.key) {
                "user_id" -> {
                    userId = claim.value.asInt()
                }
                "mgre_id" -> {
                    mgreId = claim.value.asString()
                }
                "tenant_code" -> {
                    tenantCode = claim.value.asString()
                }
                "device_id" -> {
                    deviceId = claim.value.asInt()
                }
                else -> {
                }
            }
        }
        return MGReTokenPayload(
            userId = userId,
            mgreId = mgreId,
            tenantCode = tenantCode,
            deviceId = deviceId
        )
    }
}
