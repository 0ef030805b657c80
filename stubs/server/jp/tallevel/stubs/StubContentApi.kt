/*
 * Stand-in API server, content endpoints of the CORE realm: the news list of a tab (all, favourite stores only,
 * member only) and its banners, news detail (which marks the news read, so it is no longer "new"), the
 * information list, information detail (a bare JSON without envelope) and the unread information count.
 */
package jp.tallevel.stubs

import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

private val RFC3339 = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

/** The current time in Japan, as the seed dates are written. */
internal fun now(): OffsetDateTime = OffsetDateTime.now(ZoneOffset.ofHours(9)).withNano(0)

internal fun rfc3339(time: OffsetDateTime): String = time.format(RFC3339)

internal fun date(value: Any?): OffsetDateTime? = (value as? String)?.let { OffsetDateTime.parse(it) }

internal fun notFound(what: String): Nothing = throw StubError(404, 40400, "$what が見つかりません")

internal fun Any?.long(): Long? = (this as? Number)?.toLong() ?: (this as? String)?.toLongOrNull()

/** News as the app reads it; "new" until the account opened its detail. */
internal fun newsJson(account: StubAccount, news: Map<String, Any?>): Map<String, Any?> =
    news - setOf("store_id", "user_only") + ("new" to (news["id"].long() !in account.ids("read_news")))

fun contentRoutes(server: StubServer) {
    val state = server.state

    fun newest(name: String) = state.list(name).sortedByDescending { date(it["published_at"]) }

    server.route("GET", "core", "v1/news") { request, _ ->
        val account = state.account(request)
        val news = newest("news").filter {
            when (request.query["content_type"]) {
                "favorite_store_only" -> it["store_id"].long() in account.ids("favorite_stores")
                "user_only" -> it["user_only"] == true
                else -> true
            }
        }
        page(request, "news", news.map { newsJson(account, it) }, extra = mapOf("banners" to state.data["news_banners"]))
    }
    server.route("GET", "core", "v1/news/(\\d+)") { request, match ->
        val account = state.account(request)
        val news = state.list("news").find { it["id"].long() == match.groupValues[1].toLong() } ?: notFound("お知らせ")
        account.ids("read_news") += news["id"].long()!!
        ok(newsJson(account, news) + ("new" to false))
    }
    server.route("GET", "core", "v1/information") { request, _ ->
        state.account(request)
        val information = newest("information")
        page(request, "information", information, extra = mapOf("last_updated_at" to information.firstOrNull()?.get("published_at")))
    }
    server.route("GET", "core", "v1/information/unread_count") { request, _ ->
        state.account(request)
        val since = request.query["last_updated_at"]?.toLongOrNull()
        ok(mapOf("count" to state.list("information").count {
            since == null || date(it["published_at"])!!.toInstant().epochSecond > since
        }))
    }
    server.route("GET", "core", "v1/information/(\\d+)") { request, match ->
        state.account(request)
        bare(state.list("information").find { it["id"].long() == match.groupValues[1].toLong() } ?: notFound("お知らせ"))
    }
}
