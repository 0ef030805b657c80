/*
 * Stand-in API server, member endpoints of the CORE realm: the membership summary (coupon label, banners,
 * latest information), the stamp card (stamps by a store's QR token, intermediate goal and goal popups,
 * cancel, a new card once the goal is reached), stores (detail, keyword and prefecture search, by location
 * with distance, detection of the nearest store), favourite stores, and the member's profile.
 */
package jp.tallevel.stubs

import java.time.LocalDate
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

private const val BAD_REQUEST = 40000

/** A store is detected when the member is within this many metres of it. */
private const val DETECT_RADIUS = 300

private val STORE_LOCATION_KEYS = listOf("id", "store_code", "name", "brands", "prefecture_code", "prefecture", "city", "address", "lat", "lng")

/** Distance in metres between two points (haversine). */
private fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Int {
    val r = Math.toRadians(1.0)
    val a = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).pow(2)
    return (6_371_000 * 2 * atan2(sqrt(a), sqrt(1 - a))).roundToInt()
}

fun memberRoutes(server: StubServer) {
    val state = server.state

    fun store(id: Long?) = state.list("stores").find { it["id"].long() == id } ?: notFound("店舗")

    fun location(store: Map<String, Any?>) = STORE_LOCATION_KEYS.associateWith { store[it] }

    fun favoriteStore(account: StubAccount, store: Map<String, Any?>) =
        listOf("id", "store_code", "name", "brands", "address", "status", "status_text").associateWith { store[it] } +
            ("favorited" to (store["id"].long() in account.ids("favorite_stores")))

    fun favoriteStores(account: StubAccount) =
        state.list("stores").filter { it["id"].long() in account.ids("favorite_stores") }.map { favoriteStore(account, it) }

    fun storeFavorite(request: StubRequest, id: Long, favorite: Boolean): StubReply {
        val account = state.account(request)
        val store = store(id)
        if (favorite) account.ids("favorite_stores") += id else account.ids("favorite_stores") -= id
        return ok(mapOf("change_store" to favoriteStore(account, store), "favorite_stores" to favoriteStores(account)))
    }

    // Stamp card: each account holds its current card (number and stamps); the seed's stamp_card is the design.
    val design = state.obj("stamp_card")
    val goal = (design["goal_count"] as Number).toInt()

    @Suppress("UNCHECKED_CAST")
    fun card(account: StubAccount): MutableMap<String, Any?> =
        account.data.getOrPut("stamp_card") { mutableMapOf("number" to 1L, "stamps" to mutableListOf<Map<String, Any?>>()) } as MutableMap<String, Any?>

    @Suppress("UNCHECKED_CAST")
    fun stamps(card: Map<String, Any?>) = card["stamps"] as MutableList<Map<String, Any?>>

    fun cardJson(account: StubAccount): Map<String, Any?> {
        val card = card(account)
        val number = card["number"] as Long
        // A card that reached its goal is closed (expired) until the member switches to a new card.
        val full = stamps(card).size >= goal
        return design - setOf("blank_heading", "blank_message", "intermediate_goal_message", "goal_message", "completed_text") + mapOf(
            "id" to account.id * 1000 + number,
            "stamp_expired" to (design["stamp_expired"] == true || full),
            "stamp_expired_text" to if (full) design["completed_text"] else design["stamp_expired_text"],
            "stamp_card_number" to number,
            "card_number_text" to (design["card_number_text"] as String).format(number),
            "stamps" to stamps(card).map { it - "store_id" },
        )
    }

    fun cardResponse(account: StubAccount) =
        ok(mapOf("stamp_card" to cardJson(account), "blank_heading" to design["blank_heading"], "blank_message" to design["blank_message"]))

    fun currentCard(request: StubRequest, id: String): StubAccount {
        val account = state.account(request)
        if (cardJson(account)["id"] != id.toLong()) throw StubError(400, BAD_REQUEST, "このスタンプカードは利用できません")
        return account
    }

    fun storeOfToken(token: Any?) =
        state.list("stores").find { it["stamp_token"] == token } ?: throw StubError(400, BAD_REQUEST, "読み取ったQRコードは無効です")

    fun popup(type: String, description: String, extra: Map<String, Any?> = emptyMap()) = mapOf(
        "title" to null, "description" to description, "image" to null, "type" to type, "incentive_type" to "none",
        "intermediate_goal" to null, "link_button" to null, "store_favorite_button" to null,
    ) + extra

    fun postResult(account: StubAccount, store: Map<String, Any?>, newStamps: List<Map<String, Any?>>, popups: List<Map<String, Any?>>) =
        ok(mapOf("stamp_cards" to listOf(mapOf(
            "stamp_card" to cardJson(account),
            "new_stamps" to newStamps.map { it - "store_id" },
            "store" to mapOf("id" to store["id"], "name" to store["name"]),
            "popups" to popups,
        ))))

    server.route("GET", "core", "v1/membership") { request, _ ->
        val account = state.account(request)
        val hasCoupon = activeCoupons(state, account).any { it["usable_flag"] == true }
        val coupon = state.obj("membership")["coupon"] as Map<*, *>
        ok(mapOf(
            "coupon" to coupon + mapOf(
                "has_coupon" to hasCoupon,
                "label" to if (hasCoupon) coupon["label"] else "使えるクーポンはありません",
            ),
            "banners" to state.obj("membership")["banners"],
            "information" to state.list("information").sortedByDescending { date(it["published_at"]) }.take(3),
        ))
    }
    server.route("GET", "core", "v1/stamp_card") { request, _ -> cardResponse(state.account(request)) }
    server.route("POST", "core", "v1/stamp_cards/(\\d+)/new") { request, match ->
        val account = currentCard(request, match.groupValues[1])
        val card = card(account)
        if (stamps(card).size < goal) throw StubError(400, BAD_REQUEST, "スタンプがゴールに達していません")
        card["number"] = card["number"] as Long + 1
        stamps(card).clear()
        cardResponse(account)
    }
    server.route("POST", "core", "v1/stamp_cards/(\\d+)/stamps") { request, match ->
        val account = currentCard(request, match.groupValues[1])
        val store = storeOfToken(request.body["token"])
        val stamps = stamps(card(account))
        if (stamps.size >= goal) throw StubError(400, BAD_REQUEST, "スタンプカードはいっぱいです。新しいカードに切り替えてください")
        val count = stamps.size + 1
        val stamp = mapOf(
            "id" to (account.data["last_stamp_id"] as? Long ?: 0L) + 1, "stamped_at" to rfc3339(now()),
            "rotation" to count * 37 % 31 - 15, "x_shift" to count * 7 % 9 - 4, "y_shift" to count * 5 % 9 - 4,
            "store_id" to store["id"],
        )
        account.data["last_stamp_id"] = stamp["id"]
        stamps += stamp
        val favoriteButton = state.obj("store_favorite_button") + ("favorited" to (store["id"].long() in account.ids("favorite_stores")))
        val popups = mutableListOf(popup("stamp_granted", "${store["name"]}でスタンプを押しました（$count/$goal）",
            mapOf("store_favorite_button" to favoriteButton, "store" to mapOf("id" to store["id"], "name" to store["name"]))))
        @Suppress("UNCHECKED_CAST")
        (design["intermediate_goals"] as List<Map<String, Any?>>).filter { (it["offset"] as Number).toInt() == count }.forEach {
            popups += popup("intermediate_goal_achieved", design["intermediate_goal_message"] as String,
                mapOf("incentive_type" to "coupon", "intermediate_goal" to mapOf("id" to it["id"], "number" to count)))
        }
        if (count == goal) popups += popup("stamp_completed", design["goal_message"] as String, mapOf("incentive_type" to "coupon"))
        postResult(account, store, listOf(stamp), popups)
    }
    server.route("POST", "core", "v1/stamp_cards/(\\d+)/cancel") { request, match ->
        val account = currentCard(request, match.groupValues[1])
        val store = storeOfToken(request.body["token"])
        val stamps = stamps(card(account))
        val last = stamps.lastOrNull { it["store_id"] == store["id"] } ?: throw StubError(400, BAD_REQUEST, "取り消せるスタンプはありません")
        stamps.remove(last)
        postResult(account, store, emptyList(), emptyList())
    }
    server.route("GET", "core", "v1/stores/search") { request, _ ->
        state.account(request)
        val keyword = request.query["keyword"]?.trim().orEmpty()
        val prefecture = request.query["prefecture_code"]?.toLong()
        page(request, "stores", state.list("stores").filter { store ->
            (prefecture == null || store["prefecture_code"].long() == prefecture) &&
                (keyword.isEmpty() || listOf("name", "address", "city").any { (store[it] as String).contains(keyword, ignoreCase = true) })
        }.map { location(it) })
    }
    server.route("GET", "core", "v1/stores/locations") { request, _ ->
        state.account(request)
        val lat = request.query["lat"]?.toDouble()
        val lng = request.query["lng"]?.toDouble()
        val stores = state.list("stores").map { store ->
            location(store) + ("distance" to if (lat != null && lng != null) distance(lat, lng, store["lat"] as Double, store["lng"] as Double) else null)
        }
        ok(mapOf("stores" to stores.sortedBy { it["distance"] as Int? ?: 0 }))
    }
    server.route("GET", "core", "v1/stores/detect") { request, _ ->
        state.account(request)
        val lat = request.query["lat"]!!.toDouble()
        val lng = request.query["lng"]!!.toDouble()
        val nearest = state.list("stores")
            .map { location(it) + ("distance" to distance(lat, lng, it["lat"] as Double, it["lng"] as Double)) }
            .sortedBy { it["distance"] as Int }
            .take(request.int("limit", 1))
            .firstOrNull { it["distance"] as Int <= DETECT_RADIUS }
        ok(mapOf("store" to nearest, "check_in" to null))
    }
    server.route("GET", "core", "v1/stores/(\\d+)") { request, match ->
        val account = state.account(request)
        val store = store(match.groupValues[1].toLong())
        val staff = state.obj("staff_start")
        @Suppress("UNCHECKED_CAST")
        val storeStaff = (staff["staff"] as List<Map<String, Any?>>).filter { it["store_id"] == store["id"] }
        @Suppress("UNCHECKED_CAST")
        val storeCoordinates = (staff["coordinates"] as List<Map<String, Any?>>).filter { c -> storeStaff.any { it["id"] == c["staff_id"] } }
        ok(store - setOf("prefecture_code", "prefecture", "city", "stamp_token") + mapOf(
            "favorited" to (store["id"].long() in account.ids("favorite_stores")),
            "news" to state.list("news").filter { it["store_id"] == store["id"] }.map { newsJson(account, it) },
            "favorite_button" to state.data["store_favorite_button"],
            "staff_start" to if (storeStaff.isEmpty()) null else mapOf(
                "staff" to storeStaff.map { staffJson(it) },
                "coordinates" to storeCoordinates.map { coordinateJson(state, account, it) },
                "request_parameter" to mapOf("type" to "store", "store_id" to store["id"].toString()),
            ),
        ))
    }
    server.route("POST", "core", "v1/stores/(\\d+)/favorite") { request, match -> storeFavorite(request, match.groupValues[1].toLong(), true) }
    server.route("POST", "core", "v1/stores/(\\d+)/unfavorite") { request, match -> storeFavorite(request, match.groupValues[1].toLong(), false) }
    server.route("GET", "core", "v1/favorite_stores") { request, _ -> ok(mapOf("favorite_stores" to favoriteStores(state.account(request)))) }
    server.route("POST", "core", "v1/favorite_stores/unfavorite") { request, _ ->
        val account = state.account(request)
        account.ids("favorite_stores").removeAll((request.body["store_ids"] as? List<*>).orEmpty().mapNotNull { it.long() }.toSet())
        ok(mapOf("favorite_stores" to favoriteStores(account)))
    }

    fun profile(account: StubAccount): MutableMap<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        return account.data.getOrPut("profile") {
            mutableMapOf("gender" to "unselected", "birth_date" to null, "nickname" to null, "address" to mapOf("prefecture_code" to null))
        } as MutableMap<String, Any?>
    }

    server.route("GET", "core", "v1/profile") { request, _ -> ok(profile(state.account(request))) }
    server.route("PATCH", "core", "v1/profile") { request, _ ->
        val profile = profile(state.account(request))
        val body = request.body
        val gender = body["gender"] as? String
        if (gender !in setOf("male", "female", "unselected")) throw StubError(400, BAD_REQUEST, "性別の値が正しくありません")
        val prefecture = body["prefecture_code"].long()
        if (prefecture != null && prefecture !in 1..47) throw StubError(400, BAD_REQUEST, "都道府県の値が正しくありません")
        val birth = listOf("birth_year", "birth_month", "birth_day").map { body[it].long()?.toInt() }
        val birthDate = if (birth.any { it == null }) null else runCatching { LocalDate.of(birth[0]!!, birth[1]!!, birth[2]!!) }
            .getOrElse { throw StubError(400, BAD_REQUEST, "生年月日の値が正しくありません") }
        profile["gender"] = gender
        profile["nickname"] = body["nickname"]
        profile["address"] = mapOf("prefecture_code" to prefecture)
        profile["birth_date"] = birthDate?.let { rfc3339(it.atStartOfDay().atOffset(now().offset)) }
        ok(profile)
    }
}
