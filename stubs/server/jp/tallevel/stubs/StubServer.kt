/*
 * Stand-in API server for the app's CORE and TENANT realms, on loopback (port 18080 unless given): the app's
 * realm URL strings point at http://127.0.0.1:18080/core/ and /tenant/. State is kept in memory, seeded from
 * stub-seed*.json beside this file; each area's endpoints are registered by the functions listed in AREAS.
 * Run on its own with `StubServer.main` or started by the tests and the start command.
 */
package jp.tallevel.stubs

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

class StubServer(port: Int = DEFAULT_PORT) {
    val state = StubState.fromSeed()
    private val http = StubHttp(mapOf("core" to CORE_KEY, "tenant" to TENANT_KEY), port)

    val port: Int get() = http.port

    init {
        AREAS.forEach { it(this) }
        http.image = ::placeholderPng
    }

    /**
     * The image NAME of the data: a placeholder PNG of one solid colour derived from the name, sized by the width and
     * height that the data gives beside its URL (in its own map, or that map's size or image), else 300 x 300.
     */
    private fun placeholderPng(name: String): ByteArray {
        fun size(node: Any?): Pair<Int, Int>? = when (node) {
            is Map<*, *> -> listOf(node, node["size"], node["image"]).filterIsInstance<Map<*, *>>()
                .firstOrNull { it["width"] is Number && it["height"] is Number }
                ?.takeIf { node.values.any { it is String && it.endsWith("/images/$name") } }
                ?.let { (it["width"] as Number).toInt() to (it["height"] as Number).toInt() }
                ?: node.values.firstNotNullOfOrNull(::size)
            is List<*> -> node.firstNotNullOfOrNull(::size)
            else -> null
        }
        val (width, height) = size(state.data) ?: (300 to 300)
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(name.hashCode() and 0xFFFFFF); fillRect(0, 0, width, height); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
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
