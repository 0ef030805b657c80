/*
 * Stand-in API server for the app's CORE and TENANT realms, on loopback (port 18080 unless given): the app's
 * realm URL strings point at http://127.0.0.1:18080/core/ and /tenant/. State is kept in memory, seeded from
 * stub-seed*.json beside this file; each area's endpoints are registered by the functions listed in AREAS.
 * Run on its own with `StubServer.main` or started by the tests and the start command.
 */
package jp.tallevel.stubs

class StubServer(port: Int = DEFAULT_PORT) {
    val state = StubState.fromSeed()
    private val http = StubHttp(mapOf("core" to CORE_KEY, "tenant" to TENANT_KEY), port)

    val port: Int get() = http.port

    init {
        AREAS.forEach { it(this) }
    }

    fun route(method: String, realm: String, path: String, handler: (StubRequest, MatchResult) -> StubReply) =
        http.route(method, realm, path) { request, match ->
            state.forcedError?.let { (status, code) -> throw StubError(status, code, "error set by the test") }
            handler(request, match)
        }

    fun start(): StubServer = apply { http.start() }

    /** True while the app's requests are being answered, or were within the last moments. */
    val busy: Boolean get() = http.busy()

    fun stop() = http.stop()

    companion object {
        const val DEFAULT_PORT = 18080
        const val CORE_KEY = "core-key-mammut"
        const val TENANT_KEY = "tenant-key-mammut"
        private val AREAS: List<(StubServer) -> Unit> = listOf(
            ::accountRoutes, ::settingsRoutes, ::contentRoutes, ::commerceRoutes, ::memberRoutes, ::cassetteRoutes, ::staffStartRoutes,
        )

        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(args.firstOrNull()?.toInt() ?: DEFAULT_PORT).start()
            println("stub API server on http://127.0.0.1:${server.port}/ (core/, tenant/)")
        }
    }
}
