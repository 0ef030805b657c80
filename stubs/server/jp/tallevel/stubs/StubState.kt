/*
 * State of the stand-in API server: the seed data as mutable JSON trees (stub-seed*.json, merged) and the
 * accounts the app creates or logs into, each with its tokens, user code and PIN, login id and password (a seed
 * member's favourite brands from the seed).
 */
package jp.tallevel.stubs

import com.squareup.moshi.Moshi

class StubAccount(
    val id: Long,
    var status: String,
    val code: String,
    val pin: String,
    var loginId: String? = null,
    var password: String? = null,
    var points: Int = 0,
) {
    val tokens = mutableSetOf<String>()
    /** Per-account sets and maps the areas keep: favourite ids, used coupons, stamps, profile ... */
    val data = mutableMapOf<String, Any?>()

    fun ids(name: String): MutableSet<Long> {
        @Suppress("UNCHECKED_CAST")
        return data.getOrPut(name) { mutableSetOf<Long>() } as MutableSet<Long>
    }

    fun authAccount() = mapOf("status" to status, "code" to code, "pin" to pin)
}

class StubState(val data: MutableMap<String, Any?>) {
    val accounts = mutableListOf<StubAccount>()
    private var nextId = 1L
    private var nextToken = 1L

    /** The error every endpoint answers while set (e.g. maintenance), as (HTTP status, result code). */
    var forcedError: Pair<Int, Int>? = null

    init {
        @Suppress("UNCHECKED_CAST")
        for (member in (data["members"] as? List<Map<String, Any?>>).orEmpty()) {
            newAccount("regular").apply {
                loginId = member["login_id"] as String
                password = member["password"] as String
                points = (member["points"] as? Number)?.toInt() ?: 0
                (member["favorite_brands"] as? List<*>).orEmpty().mapNotNullTo(ids("favorite_brands")) { it.long() }
            }
        }
    }

    fun newAccount(status: String): StubAccount {
        val id = nextId++
        val account = StubAccount(id, status, code = "%012d".format(100000000000L + id * 7919), pin = "%04d".format(id * 37 % 10000))
        accounts += account
        return account
    }

    fun issueToken(account: StubAccount): String = "stub-token-${account.id}-${nextToken++}".also { account.tokens += it }

    fun accountOrNull(request: StubRequest): StubAccount? = request.token?.let { t -> accounts.find { t in it.tokens } }

    /** The account whose token the request carries; EMPTY_BEARER_TOKEN or INVALID_BEARER_TOKEN otherwise. */
    fun account(request: StubRequest): StubAccount {
        val token = request.token ?: throw StubError(401, 40100, "authorization header is missing")
        return accounts.find { token in it.tokens } ?: throw StubError(401, 40101, "invalid token")
    }

    @Suppress("UNCHECKED_CAST")
    fun list(name: String): MutableList<MutableMap<String, Any?>> = data[name] as MutableList<MutableMap<String, Any?>>

    @Suppress("UNCHECKED_CAST")
    fun obj(name: String): MutableMap<String, Any?> = data[name] as MutableMap<String, Any?>

    companion object {
        private val json = Moshi.Builder().build().adapter(Any::class.java)

        /** Merges every stub-seed*.json resource (listed in stub-seeds.json) into one tree. */
        fun fromSeed(): StubState {
            val data = mutableMapOf<String, Any?>()
            @Suppress("UNCHECKED_CAST")
            val names = read("stub-seeds.json") as List<String>
            for (name in names) {
                @Suppress("UNCHECKED_CAST")
                data.putAll(mutable(read(name)) as Map<String, Any?>)
            }
            return StubState(data)
        }

        private fun read(name: String): Any? {
            val text = StubState::class.java.getResourceAsStream("/$name")!!.use { it.readBytes().decodeToString() }
            return json.fromJson(text)
        }

        private fun mutable(value: Any?): Any? = when (value) {
            is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key as String to mutable(it.value) }
            is List<*> -> value.mapTo(ArrayList()) { mutable(it) }
            is Double -> if (value % 1.0 == 0.0 && value in -9.0e15..9.0e15) value.toLong() else value
            else -> value
        }
    }
}
