/*
 * Stand-in API server (both REST realms of the app, CORE under /core/ and TENANT under /tenant/) on loopback:
 * the HTTP side. Requests are checked for the realm's x-api-key, bodies read as JSON, and each answer is
 * written in the envelope the app's receivers expect:
 * {"result":{"status_code","code","message"},"content":...,"paging":{total,offset,limit,count}}.
 * The endpoints themselves are in StubApi.kt, their state in StubState.kt.
 */
package jp.tallevel.stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubRequest(
    val method: String,
    val realm: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: Map<String, Any?>,
    /** Every value of each query key, for list queries that repeat the key (layout_ids=1&layout_ids=2). */
    val queryValues: Map<String, List<String>> = emptyMap(),
) {
    /** The access token the app sends in its authorization header, with or without a "Bearer " prefix. */
    val token: String? get() = headers["authorization"]?.removePrefix("Bearer ")?.takeIf { it.isNotEmpty() }

    fun int(name: String, default: Int): Int = (query[name] ?: body[name]?.toString())?.toDoubleOrNull()?.toInt() ?: default
}

class StubReply(val status: Int, val code: Int, val message: String?, val content: Any?, val paging: Map<String, Int>? = null) {
    /** Written as the content alone, without the envelope (endpoints whose Retrofit type is the model itself). */
    var bare = false
}

fun bare(content: Any?) = ok(content).apply { bare = true }

class StubError(val status: Int, val code: Int, message: String) : RuntimeException(message)

fun ok(content: Any?) = StubReply(200, 0, null, content)

/** One page of [items] under [key] (beside the [extra] content keys), from the request's offset and limit. */
fun page(request: StubRequest, key: String, items: List<Any?>, defaultLimit: Int = 20, extra: Map<String, Any?> = emptyMap()): StubReply {
    val offset = request.int("offset", 0).coerceAtLeast(0)
    val limit = request.int("limit", defaultLimit).coerceAtLeast(1)
    val slice = items.drop(offset).take(limit)
    return StubReply(200, 0, null, extra + (key to slice),
        mapOf("total" to items.size, "offset" to offset, "limit" to limit, "count" to slice.size))
}

private class Route(val method: String, val realm: String, val pattern: Regex, val handler: (StubRequest, MatchResult) -> StubReply)

class StubHttp(private val apiKeys: Map<String, String>, port: Int) {
    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val routes = mutableListOf<Route>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val port: Int get() = server.address.port

    fun route(method: String, realm: String, path: String, handler: (StubRequest, MatchResult) -> StubReply) {
        routes += Route(method, realm, Regex(path), handler)
    }

    fun start() {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    /** The PNG answered for GET /images/NAME (outside both realms, with no key), by NAME. */
    var image: (String) -> ByteArray = { ByteArray(0) }

    private val inFlight = java.util.concurrent.atomic.AtomicInteger()
    @Volatile private var lastAnswerAt = 0L

    /** True while a request is being answered or one was answered in the last [quietMillis] (the app may call again). */
    fun busy(quietMillis: Long = 300): Boolean = inFlight.get() > 0 || System.currentTimeMillis() - lastAnswerAt < quietMillis

    private fun answer(exchange: HttpExchange) {
        inFlight.incrementAndGet()
        try {
            write(exchange)
        } finally {
            lastAnswerAt = System.currentTimeMillis()
            inFlight.decrementAndGet()
        }
    }

    private fun write(exchange: HttpExchange) {
        if (exchange.requestURI.path.startsWith("/images/")) {
            val png = image(exchange.requestURI.path.removePrefix("/images/"))
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(200, png.size.toLong())
            return exchange.responseBody.write(png)
        }
        val reply = try {
            reply(exchange)
        } catch (e: StubError) {
            StubReply(e.status, e.code, e.message, null)
        }
        val envelope = linkedMapOf<String, Any?>(
            "result" to mapOf("status_code" to reply.status, "code" to reply.code, "message" to reply.message),
            "content" to reply.content,
        )
        if (reply.paging != null) envelope["paging"] = reply.paging
        val bytes = json.toJson(if (reply.bare) reply.content else envelope).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun reply(exchange: HttpExchange): StubReply {
        val uri = exchange.requestURI
        val realm = uri.path.trim('/').substringBefore('/')
        val path = uri.path.trim('/').substringAfter('/', "")
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val expectedKey = apiKeys[realm] ?: throw StubError(404, 404, "unknown realm $realm")
        if (headers["x-api-key"] != expectedKey) throw StubError(403, 403, "invalid api key")
        val pairs = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.map {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val query = pairs.toMap()
        val text = exchange.requestBody.readBytes().decodeToString()
        @Suppress("UNCHECKED_CAST")
        val body = if (text.isBlank()) emptyMap() else json.fromJson(text) as? Map<String, Any?> ?: emptyMap()
        val request = StubRequest(exchange.requestMethod, realm, path, query, headers, body,
            pairs.groupBy({ it.first }, { it.second }))
        for (route in routes) {
            if (route.method != request.method || route.realm != realm) continue
            val match = route.pattern.matchEntire(path) ?: continue
            return route.handler(request, match)
        }
        throw StubError(404, 404, "no endpoint ${request.method} $realm/$path")
    }
}
