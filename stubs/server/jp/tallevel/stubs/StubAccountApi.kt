/*
 * Stand-in API server, account endpoints of the TENANT realm: account creation by authentication type
 * (authenticate, join, provision, migrate), login and custom authentication against the accounts' login ids
 * and passwords, logout, re-login demanded on synchronize while an account is marked "re_login_needed" (until it
 * logs in again), restore and point merge by user code and PIN, attach, synchronize, the account and
 * its point history, the cart. Each answer that authorizes an account carries the seed's SSO sites ("sso").
 * A restore with an unknown code or PIN is answered with HTTP 200, its error code and message in the envelope and
 * no content: the restore screen reads the message from the envelope and shows a failed call's own text.
 */
package jp.tallevel.stubs

private const val FAILED_AUTHENTICATION = 42270

fun accountRoutes(server: StubServer) {
    val state = server.state

    fun authorized(account: StubAccount, newUser: Boolean): Map<String, Any?> {
        val token = state.issueToken(account)
        val configurations = appConfigurations(state, account)
        return mapOf(
            "authorization" to mapOf("access_token" to token, "refresh_token" to null, "token_type" to "Bearer"),
            "account" to account.authAccount(),
            "new_user" to newUser, "newUser" to newUser,
            "app_configurations" to configurations, "appConfigurations" to configurations,
            "sso" to (state.data["sso"] ?: emptyList<Any>()),
            "original_response" to null,
            "face_response" to null,
        )
    }

    fun member(loginId: Any?, password: Any?): StubAccount =
        state.accounts.find { it.loginId != null && it.loginId == loginId && it.password == password }
            ?: throw StubError(400, FAILED_AUTHENTICATION, "ログインIDまたはパスワードが正しくありません")

    server.route("POST", "tenant", "v1/authenticate") { request, _ ->
        if (request.body.containsKey("login_id")) {
            ok(authorized(member(request.body["login_id"], request.body["password"]), newUser = false))
        } else {
            ok(authorized(state.newAccount("guest"), newUser = true))
        }
    }
    server.route("POST", "tenant", "v1/join") { _, _ -> ok(authorized(state.newAccount("guest"), newUser = true)) }
    server.route("POST", "tenant", "v1/provision") { _, _ -> ok(authorized(state.newAccount("provisional"), newUser = true)) }
    server.route("POST", "tenant", "v1/migrate") { request, _ ->
        val account = state.account(request)
        account.tokens.clear()
        ok(authorized(account, newUser = false))
    }
    server.route("POST", "tenant", "v1/login") { request, _ ->
        val member = member(request.body["login_id"], request.body["password"])
        member.data.remove("re_login_needed")
        state.accountOrNull(request)?.takeIf { it !== member }?.let { member.points += it.points }
        ok(authorized(member, newUser = false))
    }
    server.route("POST", "tenant", "v1/logout") { request, _ ->
        state.account(request).tokens.remove(request.token)
        ok(emptyMap<String, Any>())
    }
    server.route("POST", "tenant", "v1/restore") { request, _ ->
        val account = state.accounts.find { it.code == request.body["restore_code"] && it.pin == request.body["restore_pin"] }
            ?: return@route StubReply(200, FAILED_AUTHENTICATION, "引き継ぎIDまたはPINが正しくありません", null)
        account.tokens.clear()
        ok(authorized(account, newUser = false))
    }
    server.route("POST", "tenant", "v1/point_merge") { request, _ ->
        val account = state.account(request)
        val merged = state.accounts.find {
            it !== account && it.code == request.body["replace_code"] && it.pin == request.body["replace_pin"]
        } ?: throw StubError(400, FAILED_AUTHENTICATION, "カード番号またはPINが正しくありません")
        account.points += merged.points
        merged.points = 0
        ok(authorized(account, newUser = false))
    }
    server.route("POST", "tenant", "v1/attach") { request, _ ->
        val account = state.accounts.find { it.code == request.body["code"] }
            ?: throw StubError(400, FAILED_AUTHENTICATION, "code is unknown")
        ok(authorized(account, newUser = false))
    }
    server.route("POST", "tenant", "v1/face/attach_token") { request, _ -> ok(authorized(state.account(request), newUser = false)) }
    server.route("POST", "tenant", "v1/synchronize") { request, _ ->
        if (state.account(request).data["re_login_needed"] == true) throw StubError(401, 40102, "再度ログインしてください")
        ok(emptyMap<String, Any>())
    }
    server.route("GET", "tenant", "v1/account") { request, _ ->
        val account = state.account(request)
        ok(mapOf(
            "members_card" to mapOf(
                "member" to mapOf("code" to account.code, "name" to account.loginId, "barcode_image" to "http://127.0.0.1:18080/images/barcode.png"),
                "rank" to mapOf("card_image" to "http://127.0.0.1:18080/images/card.png", "text_color_type" to "black"),
                "layout_type" to "barcode",
                "id_label" to "会員番号",
            ),
            "point" to mapOf(
                "balance" to mapOf("amount" to account.points, "unit" to "pt"),
                "gauge" to null, "expiration_message" to null, "next_rank_message" to null, "extra_message" to null,
                "history" to null,
            ),
            "account" to account.authAccount(),
            "original_response" to null,
            "cpfs_response" to null,
        ))
    }
    server.route("GET", "tenant", "v1/point_histories") { request, _ ->
        @Suppress("UNCHECKED_CAST")
        val account = state.account(request)
        page(request, "point_histories", account.data["point_histories"] as? List<Any?> ?: emptyList(),
            extra = mapOf("point" to mapOf("points" to account.points, "expiry" to null)))
    }
    server.route("GET", "tenant", "v1/cart") { request, _ ->
        val count = (state.account(request).data["cart_item_count"] as? Int) ?: 0
        ok(mapOf("item_count" to count, "has_item" to (count > 0)))
    }
}
