/*
 * Stand-in API server, app-wide endpoints of the CORE realm: app configurations (side menu, contents and tab
 * settings from the seed; side menu items with a "for_status" list go only to accounts of those statuses, so
 * guests get login and sign-up, members logout), the force-update check, the popup, device registration and notification logs.
 */
package jp.tallevel.stubs

fun settingsRoutes(server: StubServer) {
    val state = server.state

    server.route("GET", "core", "v1/app_configurations") { request, _ -> ok(appConfigurations(state, state.accountOrNull(request))) }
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

/**
 * The seed's app configurations as [account] sees them: side menu items kept when their "for_status" lists its status,
 * and, where brand pages are set, one brand tab for each of its favourite brands.
 */
fun appConfigurations(state: StubState, account: StubAccount?): Any? {
    var configurations = state.data["app_configurations"] as? Map<*, *> ?: return null
    val contents = configurations["contents_setting"] as Map<*, *>
    val brand = contents["brand"] as? Map<*, *>
    if (brand != null && account != null) {
        val tabs = state.list("brands").filter { it["id"].long() in account.ids("favorite_brands") }.map { it - "code" }
        configurations = configurations + ("contents_setting" to contents + ("brand" to brand + ("tabs" to tabs)))
    }
    val sideMenu = configurations["side_menu"] as? Map<*, *> ?: return configurations
    val sections = (sideMenu["sections"] as List<*>).map { section ->
        section as Map<*, *>
        section + ("items" to (section["items"] as List<*>).filter {
            val forStatus = (it as Map<*, *>)["for_status"] as? List<*>
            forStatus == null || account?.status in forStatus
        })
    }
    return configurations + ("side_menu" to sideMenu + ("sections" to sections))
}
