/*
 * Stand-in API server, app-wide endpoints of the CORE realm: app configurations (side menu, contents and tab
 * settings from the seed), the force-update check, the popup, device registration and notification logs.
 */
package jp.tallevel.stubs

fun settingsRoutes(server: StubServer) {
    val state = server.state

    server.route("GET", "core", "v1/app_configurations") { _, _ -> ok(state.data["app_configurations"]) }
    server.route("GET", "core", "v1/force_update") { _, _ ->
        if (state.data["force_update"] == true) throw StubError(426, 42600, "最新版のアプリをご利用ください")
        ok(emptyMap<String, Any>())
    }
    server.route("GET", "core", "v1/popup") { request, _ ->
        val account = state.account(request)
        val popup = state.data["popup"] as? Map<*, *>
        if (popup == null || account.data["popup_shown"] == true) {
            ok(mapOf("action_type" to "none"))
        } else {
            account.data["popup_shown"] = true
            ok(popup)
        }
    }
    server.route("POST", "core", "v1/devices") { request, _ ->
        state.account(request).data["device"] = request.body
        ok(emptyMap<String, Any>())
    }
    server.route("POST", "core", "v1/notification_logs") { request, _ ->
        @Suppress("UNCHECKED_CAST")
        (state.account(request).data.getOrPut("notification_logs") { mutableListOf<Any?>() } as MutableList<Any?>)
            .add(request.body["notification_id"])
        ok(emptyMap<String, Any>())
    }
}
