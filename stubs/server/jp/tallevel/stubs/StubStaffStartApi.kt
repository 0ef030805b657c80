/*
 * Stand-in API server, STAFF START endpoints of the CORE realm: search parameters (a bare JSON without
 * envelope), coordinate and staff searches filtered by their query (brands, heights, genders, category, tags,
 * keyword, product code; newest or most popular first), by store, by staff and the member's favourites,
 * staff and coordinate details, favourite and unfavourite, recommendations and tags; the hub's tab settings
 * in the app configurations.
 */
package jp.tallevel.stubs

private const val SORT_POPULAR = "2"
private const val TYPE_POPULAR = "popular"

private fun staffStart(state: StubState) = state.obj("staff_start")

@Suppress("UNCHECKED_CAST")
private fun staffList(state: StubState) = staffStart(state)["staff"] as List<Map<String, Any?>>

@Suppress("UNCHECKED_CAST")
private fun coordinateList(state: StubState) = staffStart(state)["coordinates"] as List<Map<String, Any?>>

private fun favoriteCount(account: StubAccount, favorites: String, item: Map<String, Any?>) =
    (item["base_favorite_count"] as Number).toInt() + if (item["id"].long() in account.ids(favorites)) 1 else 0

private fun staffOf(state: StubState, coordinate: Map<String, Any?>) = staffList(state).first { it["id"] == coordinate["staff_id"] }

/** Staff as listed; [rank] is given in popularity rankings. */
internal fun staffJson(staff: Map<String, Any?>, rank: Int? = null): Map<String, Any?> =
    listOf("id", "image", "label_name", "name", "personal_info").associateWith { staff[it] } + ("rank_number" to rank)

/** A coordinate as listed; [rank] is given in popularity rankings. */
internal fun coordinateJson(state: StubState, account: StubAccount, coordinate: Map<String, Any?>, rank: Int? = null): Map<String, Any?> = mapOf(
    "id" to coordinate["id"],
    "image" to coordinate["image"],
    "favorite_count" to favoriteCount(account, "favorite_coordinates", coordinate),
    "staff" to listOf("id", "image", "label_name", "name", "personal_info").associateWith { staffOf(state, coordinate)[it] },
    "rank_number" to rank,
)

fun staffStartRoutes(server: StubServer) {
    val state = server.state
    // The app configurations carry the hub's tabs (contents_setting.staff_start) from this area's seed.
    @Suppress("UNCHECKED_CAST")
    (state.obj("app_configurations")["contents_setting"] as MutableMap<String, Any?>)["staff_start"] = staffStart(state)["setting"]

    fun staffFull(account: StubAccount, staff: Map<String, Any?>): Map<String, Any?> {
        val store = state.list("stores").find { it["id"] == staff["store_id"] }
        return listOf("id", "image", "label_name", "name", "profile", "user_attributes", "personal_info", "sns").associateWith { staff[it] } + mapOf(
            "store" to store?.let { mapOf("id" to it["id"], "name" to it["name"]) },
            "favorite_count" to favoriteCount(account, "favorite_staff", staff),
            "favorited" to (staff["id"].long() in account.ids("favorite_staff")),
            "favorite_button" to staffStart(state)["favorite_button"],
        )
    }

    fun items(coordinate: Map<String, Any?>) = (coordinate["items"] as List<*>).map { (it as Map<*, *>) - "code" }

    fun staffMatches(request: StubRequest, staff: Map<String, Any?>, keyword: String): Boolean {
        val brands = request.queryValues["brands"]
        val genders = request.queryValues["genders"]
        val height = (staff["height"] as Number).toInt()
        return (brands == null || staff["brand"] in brands) &&
            (genders == null || staff["gender"].toString() in genders) &&
            height >= request.int("min_height", 0) && height <= request.int("max_height", Int.MAX_VALUE) &&
            (keyword.isEmpty() || listOf("name", "label_name", "profile").any { (staff[it] as? String)?.contains(keyword, true) == true })
    }

    fun coordinateMatches(request: StubRequest, coordinate: Map<String, Any?>): Boolean {
        val tags = coordinate["tags"] as List<*>
        val items = coordinate["items"] as List<*>
        val keyword = request.query["keyword"]?.trim().orEmpty()
        val productCode = request.query["product_code"]?.trim().orEmpty()
        val searchTags = request.queryValues["tags"]
        val category = request.query["category"]
        return staffMatches(request, staffOf(state, coordinate), keyword = "") &&
            (category == null || coordinate["category"] == category) &&
            (searchTags == null || tags.any { it in searchTags }) &&
            (productCode.isEmpty() || items.any { ((it as Map<*, *>)["code"] as String).contains(productCode, true) }) &&
            (keyword.isEmpty() || (listOf(coordinate["comment"], staffOf(state, coordinate)["name"]) + tags +
                items.map { (it as Map<*, *>)["name"] }).any { (it as? String)?.contains(keyword, true) == true })
    }

    /** Newest first, or most favourited first (with ranks) when the query asks for popularity. */
    fun coordinatesPage(request: StubRequest, account: StubAccount, coordinates: List<Map<String, Any?>>): StubReply {
        val popular = request.query["sort_type"] == SORT_POPULAR || request.query["type"] == TYPE_POPULAR
        val sorted = if (popular) coordinates.sortedByDescending { favoriteCount(account, "favorite_coordinates", it) }
        else coordinates.sortedByDescending { date(it["published_at"]) }
        return page(request, "coordinates", sorted.mapIndexed { i, c -> coordinateJson(state, account, c, if (popular) i + 1 else null) })
    }

    fun staffPage(request: StubRequest, account: StubAccount, staff: List<Map<String, Any?>>): StubReply {
        val popular = request.query["type"] == TYPE_POPULAR
        val sorted = if (popular) staff.sortedByDescending { favoriteCount(account, "favorite_staff", it) } else staff
        return page(request, "staff", sorted.mapIndexed { i, s -> staffJson(s, if (popular) i + 1 else null) })
    }

    fun staff(id: String) = staffList(state).find { it["id"].long() == id.toLong() } ?: notFound("スタッフ")

    fun coordinate(id: String) = coordinateList(state).find { it["id"].long() == id.toLong() } ?: notFound("コーディネート")

    fun toggle(request: StubRequest, favorites: String, id: Long, favorite: Boolean): StubReply {
        val ids = state.account(request).ids(favorites)
        if (favorite) ids += id else ids -= id
        return ok(emptyMap<String, Any>())
    }

    server.route("GET", "core", "v1/staff_start/search_params") { request, _ ->
        state.account(request)
        bare(staffStart(state)["search_params"])
    }
    server.route("GET", "core", "v1/staff_start/coordinates") { request, _ ->
        coordinatesPage(request, state.account(request), coordinateList(state).filter { coordinateMatches(request, it) })
    }
    server.route("GET", "core", "v1/staff_start/stores/(\\d+)/coordinates") { request, match ->
        val storeId = match.groupValues[1].toLong()
        coordinatesPage(request, state.account(request), coordinateList(state).filter { staffOf(state, it)["store_id"].long() == storeId })
    }
    server.route("GET", "core", "v1/staff_start/favorite_coordinates") { request, _ ->
        val account = state.account(request)
        coordinatesPage(request, account, coordinateList(state).filter { it["id"].long() in account.ids("favorite_coordinates") })
    }
    server.route("GET", "core", "v1/staff_start/staff/(\\d+)/coordinates") { request, match ->
        val staff = staff(match.groupValues[1])
        coordinatesPage(request, state.account(request), coordinateList(state).filter { it["staff_id"] == staff["id"] })
    }
    server.route("GET", "core", "v1/staff_start/staff") { request, _ ->
        staffPage(request, state.account(request), staffList(state).filter { staffMatches(request, it, request.query["keyword"]?.trim().orEmpty()) })
    }
    server.route("GET", "core", "v1/staff_start/stores/(\\d+)/staff") { request, match ->
        val storeId = match.groupValues[1].toLong()
        staffPage(request, state.account(request), staffList(state).filter { it["store_id"].long() == storeId })
    }
    server.route("GET", "core", "v1/staff_start/favorite_staff") { request, _ ->
        val account = state.account(request)
        staffPage(request, account, staffList(state).filter { it["id"].long() in account.ids("favorite_staff") })
    }
    server.route("GET", "core", "v1/staff_start/staff/(\\d+)") { request, match ->
        val account = state.account(request)
        val staff = staff(match.groupValues[1])
        ok(mapOf(
            "staff" to staffFull(account, staff),
            "item_headline" to staffStart(state)["item_headline"],
            "items" to coordinateList(state).filter { it["staff_id"] == staff["id"] }.flatMap { items(it) }.distinctBy { it["id"] },
        ))
    }
    server.route("POST", "core", "v1/staff_start/staff/(\\d+)/favorite") { request, match ->
        toggle(request, "favorite_staff", staff(match.groupValues[1])["id"].long()!!, true)
    }
    server.route("POST", "core", "v1/staff_start/staff/(\\d+)/unfavorite") { request, match ->
        toggle(request, "favorite_staff", staff(match.groupValues[1])["id"].long()!!, false)
    }
    server.route("GET", "core", "v1/staff_start/coordinates/(\\d+)") { request, match ->
        val account = state.account(request)
        val coordinate = coordinate(match.groupValues[1])
        ok(mapOf(
            "id" to coordinate["id"],
            "media" to listOf(mapOf("file" to coordinate["image"])),
            "favorite_count" to favoriteCount(account, "favorite_coordinates", coordinate),
            "favorited" to (coordinate["id"].long() in account.ids("favorite_coordinates")),
            "published_at" to coordinate["published_at"],
            "comment" to coordinate["comment"],
            "tags" to (coordinate["tags"] as List<*>).map { mapOf("name" to it) },
            "item_headline" to staffStart(state)["item_headline"],
            "items" to items(coordinate),
            "staff" to staffFull(account, staffOf(state, coordinate)),
        ))
    }
    server.route("POST", "core", "v1/staff_start/coordinates/(\\d+)/favorite") { request, match ->
        toggle(request, "favorite_coordinates", coordinate(match.groupValues[1])["id"].long()!!, true)
    }
    server.route("POST", "core", "v1/staff_start/coordinates/(\\d+)/unfavorite") { request, match ->
        toggle(request, "favorite_coordinates", coordinate(match.groupValues[1])["id"].long()!!, false)
    }
    server.route("GET", "core", "v1/staff_start/recommends") { request, _ ->
        val account = state.account(request)
        val blank = mapOf("blank_heading" to "まだ投稿がありません", "blank_message" to "新しい投稿をお待ちください")
        val popular = coordinateList(state).sortedByDescending { favoriteCount(account, "favorite_coordinates", it) }
        ok(mapOf("recommends" to listOf(
            mapOf("title" to "人気のコーディネート", "list_type" to "coordinate", "request_type" to TYPE_POPULAR, "blank_settings" to blank,
                "contents" to mapOf("coordinates" to popular.take(4).mapIndexed { i, c -> coordinateJson(state, account, c, i + 1) }, "staff" to emptyList<Any>())),
            mapOf("title" to "人気のスタッフ", "list_type" to "staff", "request_type" to TYPE_POPULAR, "blank_settings" to blank,
                "contents" to mapOf("coordinates" to emptyList<Any>(), "staff" to staffList(state)
                    .sortedByDescending { favoriteCount(account, "favorite_staff", it) }.mapIndexed { i, s -> staffJson(s, i + 1) })),
        )))
    }
    server.route("GET", "core", "v1/staff_start/tags") { request, _ ->
        state.account(request)
        val keyword = request.query["keyword"]?.trim().orEmpty()
        ok(mapOf("tags" to coordinateList(state).flatMap { it["tags"] as List<*> }.distinct()
            .filter { (it as String).contains(keyword, true) }.map { mapOf("name" to it) }))
    }
}
