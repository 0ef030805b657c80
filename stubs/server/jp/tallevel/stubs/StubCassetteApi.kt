/*
 * Stand-in API server, cassette layouts of the CORE realm: the layouts the app asks for by layout_ids (bottom
 * tabs 1-5 and the layouts their links open), with the whole layout map, from the seed's cassette_layouts.
 */
package jp.tallevel.stubs

fun cassetteRoutes(server: StubServer) {
    val state = server.state

    server.route("GET", "core", "v1/cassette_layouts") { request, _ ->
        state.account(request)
        val ids = request.queryValues["layout_ids"].orEmpty().flatMap { it.split(',') }.mapNotNull { it.trim().toLongOrNull() }
        val cassette = state.obj("cassette_layouts")
        @Suppress("UNCHECKED_CAST")
        val layouts = (cassette["layouts"] as List<Map<String, Any?>>).filter { it["id"].long() in ids }
        ok(mapOf("map" to cassette["map"], "layouts" to layouts))
    }
}
