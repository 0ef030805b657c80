/*
 * Stand-in API server, commerce endpoints of the CORE realm: item categories with their banners, the item list
 * (by category, children included; paging inside the content) and item detail, brands and the member's
 * favourite brands, and coupons: the active and inactive lists, favourites, detail, use (alone or several
 * together after a confirmation) by each coupon's usage rule, favourite and unfavourite.
 */
package jp.tallevel.stubs

import java.time.OffsetDateTime

private const val BAD_REQUEST = 40000

private val ITEM_SUMMARY_KEYS = setOf("media", "description", "note", "store_link", "spec")

/** When the account used each of its coupons (by user coupon id). */
@Suppress("UNCHECKED_CAST")
private fun StubAccount.couponUses(userCouponId: Long): MutableList<OffsetDateTime> =
    (data.getOrPut("coupon_uses") { mutableMapOf<Long, MutableList<OffsetDateTime>>() } as MutableMap<Long, MutableList<OffsetDateTime>>)
        .getOrPut(userCouponId) { mutableListOf() }

/** The coupon as the account sees it now: its status and whether it can be used follow its period and usage rule. */
internal fun couponJson(account: StubAccount, coupon: Map<String, Any?>): Map<String, Any?> {
    val now = now()
    val userCouponId = coupon["user_coupon_id"].long()!!
    val uses = account.couponUses(userCouponId)
    val lastUsed = uses.lastOrNull()
    val usedToday = lastUsed != null && lastUsed.toLocalDate() == now.toLocalDate()
    val start = date(coupon["usable_start_at"])!!
    val end = date(coupon["usable_end_at"])
    val (status, text) = when {
        end != null && end.isBefore(now) -> "inactive" to "有効期限切れ"
        start.isAfter(now) -> "coming_soon" to "近日公開"
        coupon["usage_rule"] == "once_only" && lastUsed != null -> "inactive" to "利用済み"
        coupon["usage_rule"] == "one_day_unlimited" && uses.isNotEmpty() && uses.first().toLocalDate() != now.toLocalDate() ->
            "inactive" to "利用済み"
        coupon["usage_rule"] == "once_a_day" && usedToday -> "used_in_today" to "本日利用済み"
        end != null && end.isBefore(now.plusDays(3)) -> "end_soon" to "まもなく終了"
        else -> "active" to null
    }
    val usable = status == "active" || status == "end_soon"
    return coupon + mapOf(
        "usable_status" to status,
        "usable_status_text" to text,
        "usable_flag" to usable,
        "display_coupon_use_button" to usable,
        "label_text" to text,
        "last_used_at" to lastUsed?.let { rfc3339(it) },
        "member_barcode" to memberBarcode(account),
        "member_barcode_data" to memberBarcode(account),
        "favorited" to (userCouponId in account.ids("favorite_coupons")),
    )
}

private fun memberBarcode(account: StubAccount) =
    mapOf("code" to account.code, "image" to "http://127.0.0.1:18080/images/barcode-${account.code}.png", "type" to "code128")

/** Coupons the account can still use (or soon can): those not expired nor used up by their usage rule. */
internal fun activeCoupons(state: StubState, account: StubAccount) =
    state.list("coupons").map { couponJson(account, it) }.filter { it["usable_status"] != "inactive" && it["usable_status"] != "used_in_today" }

fun commerceRoutes(server: StubServer) {
    val state = server.state

    fun coupon(account: StubAccount, id: Long, userCouponId: Long?): Map<String, Any?> =
        state.list("coupons").find { it["id"].long() == id && (userCouponId == null || it["user_coupon_id"].long() == userCouponId) }
            ?.let { couponJson(account, it) } ?: notFound("クーポン")

    fun couponByUserId(account: StubAccount, userCouponId: Long?): Map<String, Any?> =
        state.list("coupons").find { it["user_coupon_id"].long() == userCouponId }?.let { couponJson(account, it) } ?: notFound("クーポン")

    fun use(account: StubAccount, coupon: Map<String, Any?>) {
        if (coupon["usable_flag"] != true) throw StubError(400, BAD_REQUEST, "このクーポンは現在ご利用いただけません")
        account.couponUses(coupon["user_coupon_id"].long()!!) += now()
    }

    fun favorites(account: StubAccount) = state.list("coupons").filter { it["user_coupon_id"].long() in account.ids("favorite_coupons") }

    fun favoriteReply(account: StubAccount, id: Long, request: StubRequest, favorite: Boolean): StubReply {
        val coupon = coupon(account, id, request.body["user_coupon_id"].long())
        val userCouponId = coupon["user_coupon_id"].long()!!
        if (favorite) account.ids("favorite_coupons") += userCouponId else account.ids("favorite_coupons") -= userCouponId
        return ok(mapOf(
            "favorite_coupons" to favorites(account).map { mapOf("id" to it["id"], "user_coupon_id" to it["user_coupon_id"], "title" to it["title"]) },
            "change_coupon" to couponJson(account, coupon),
        ))
    }

    fun categoryIds(category: Map<*, *>): List<Long> =
        listOf(category["id"].long()!!) + (category["child_categories"] as List<*>).flatMap { categoryIds(it as Map<*, *>) }

    server.route("GET", "core", "v1/item_categories") { request, _ ->
        state.account(request)
        ok(state.data["item_categories"])
    }
    server.route("GET", "core", "v1/items") { request, _ ->
        state.account(request)
        val categoryId = request.query["category_id"]?.toLong()
        val ids = categoryId?.let { id ->
            fun find(list: List<*>): Map<*, *>? = list.firstNotNullOfOrNull { c ->
                c as Map<*, *>
                if (c["id"].long() == id) c else find(c["child_categories"] as List<*>)
            }
            find(state.obj("item_categories")["categories"] as List<*>)?.let { categoryIds(it) } ?: listOf(id)
        }
        val items = state.list("items")
            .filter { item -> ids == null || (item["categories"] as List<*>).any { (it as Map<*, *>)["id"].long() in ids } }
            .map { it - ITEM_SUMMARY_KEYS }
        val reply = page(request, "items", items)
        ok((reply.content as Map<*, *>) + ("paging" to reply.paging))
    }
    server.route("GET", "core", "v1/items/(\\d+)") { request, match ->
        state.account(request)
        ok(state.list("items").find { it["id"].long() == match.groupValues[1].toLong() }?.minus(listOf("external_link_url", "thumbnail"))
            ?: notFound("商品"))
    }
    server.route("GET", "core", "v1/brands") { request, _ ->
        val favorites = state.account(request).ids("favorite_brands")
        ok(mapOf("select_required" to (state.data["brand_select_required"] == true), "brands" to state.list("brands").map { it - "code" + ("favorited" to (it["id"].long() in favorites)) }))
    }
    server.route("POST", "core", "v1/favorite_brands") { request, _ ->
        val account = state.account(request)
        val favorites = account.ids("favorite_brands")
        val known = state.list("brands").map { it["id"].long() }
        favorites.clear()
        (request.body["brand_ids"] as? List<*>).orEmpty().mapNotNull { it.long() }.filterTo(favorites) { it in known }
        ok(mapOf("app_configurations" to appConfigurations(state, account)))
    }
    server.route("GET", "core", "v1/coupons") { request, _ ->
        page(request, "coupons", activeCoupons(state, state.account(request)))
    }
    server.route("GET", "core", "v1/coupons/inactive") { request, _ ->
        val account = state.account(request)
        val active = activeCoupons(state, account).map { it["user_coupon_id"] }
        page(request, "coupons", state.list("coupons").filter { it["user_coupon_id"] !in active }.map { couponJson(account, it) })
    }
    server.route("GET", "core", "v1/coupons/favorites") { request, _ ->
        val account = state.account(request)
        ok(mapOf("coupons" to favorites(account).map { couponJson(account, it) }))
    }
    server.route("POST", "core", "v1/coupons/multiple/confirm") { request, _ ->
        val account = state.account(request)
        val ids = listOf("multiple_use_user_coupon_ids", "new_multiple_use_user_coupon_ids")
            .flatMap { (request.body[it] as? List<*>).orEmpty() }.mapNotNull { it.long() }.distinct()
        val coupons = ids.map { couponByUserId(account, it) }
        coupons.find { (it["multiple"] as? Map<*, *>)?.get("use") != true || it["usable_flag"] != true }?.let {
            throw StubError(400, BAD_REQUEST, "「${it["title"]}」は一緒に利用できません")
        }
        ok(mapOf(
            "time_limit" to mapOf("time" to 600, "text" to "利用画面の有効時間", "time_over_text" to "有効時間を過ぎました"),
            "member_barcode_data" to memberBarcode(account),
            "coupons" to coupons,
        ))
    }
    server.route("POST", "core", "v1/coupons/multiple/use") { request, _ ->
        val account = state.account(request)
        val coupons = (request.body["user_coupon_ids"] as? List<*>).orEmpty().mapNotNull { it.long() }.map { couponByUserId(account, it) }
        if (coupons.isEmpty()) throw StubError(400, BAD_REQUEST, "クーポンが選択されていません")
        coupons.forEach { use(account, it) }
        ok(mapOf(
            "use_completed" to true,
            "completed_message" to "${coupons.size}枚のクーポンを利用しました",
            "coupons" to coupons.map { mapOf("id" to it["id"], "user_coupon_id" to it["user_coupon_id"], "title" to it["title"]) },
        ))
    }
    server.route("GET", "core", "v1/coupons/(\\d+)") { request, match ->
        ok(coupon(state.account(request), match.groupValues[1].toLong(), request.query["user_coupon_id"]?.toLong()))
    }
    server.route("POST", "core", "v1/coupons/(\\d+)/use") { request, match ->
        val account = state.account(request)
        val coupon = coupon(account, match.groupValues[1].toLong(), request.body["user_coupon_id"].long())
        use(account, coupon)
        ok(couponJson(account, coupon) + mapOf("use_completed" to true, "completed_message" to "クーポンを利用しました"))
    }
    server.route("POST", "core", "v1/coupons/(\\d+)/favorite") { request, match ->
        favoriteReply(state.account(request), match.groupValues[1].toLong(), request, favorite = true)
    }
    server.route("POST", "core", "v1/coupons/(\\d+)/unfavorite") { request, match ->
        favoriteReply(state.account(request), match.groupValues[1].toLong(), request, favorite = false)
    }
}
