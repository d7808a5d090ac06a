// Stand-in for the Supabase server (local test double, not the real server): start-up, routing,
// the plain auth stand-in (/auth/v1), the avatars storage (/storage/v1) and the test-only
// endpoints (/__stub/...). Sign-in codes are printed on standard output.
package stub

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.decodeURLPart
import io.ktor.server.application.Application
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.header
import io.ktor.server.request.httpMethod
import io.ktor.server.request.path
import io.ktor.server.request.receive
import io.ktor.server.request.receiveText
import io.ktor.http.content.OutgoingContent
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.server.response.respondText
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

fun main(args: Array<String>) {
    val port = args.indexOf("--port").takeIf { it >= 0 }?.let { args[it + 1].toInt() }
        ?: System.getenv("STUB_PORT")?.toIntOrNull() ?: 54321
    val server = embeddedServer(CIO, host = "127.0.0.1", port = port) { module() }
    server.start(wait = false)
    println("Supabase stand-in listening on http://127.0.0.1:$port (data in memory; test-only: GET /__stub/otp?email=...)")
    System.out.flush()
    Thread.currentThread().join()
}

fun Application.module() {
    install(WebSockets)
    routing {
        webSocket("/realtime/v1/websocket") { Realtime.session(this) }
        route("{path...}") { handle { dispatch(call) } }
    }
}

private fun obj(vararg kv: Pair<String, Any?>) = JsonObject(kv.associate { (k, v) -> k to js(v) })

/** Until when the app's calls break off as on a lost connection (POST /__stub/offline). */
@Volatile var offlineUntil: Instant = Instant.EPOCH

suspend fun dispatch(call: ApplicationCall) {
    val path = call.request.path()
    when {
        !path.startsWith("/__stub/") && Instant.now().isBefore(offlineUntil) -> call.respond(BrokenOff)
        path.startsWith("/rest/v1/") -> try { Rest.handle(call, path.removePrefix("/rest/v1/")) } catch (e: Exception) {
            val pe = e as? PgError ?: PgError(400, "PGRST102", e.message ?: e.javaClass.simpleName)
            call.respondText(Rest.errorJson(pe), ContentType.Application.Json, HttpStatusCode.fromValue(pe.status))
        }
        path.startsWith("/auth/v1/") -> try { Auth.handle(call, path.removePrefix("/auth/v1/")) } catch (e: Exception) {
            val ae = e as? AuthError ?: AuthError(400, "validation_failed", e.message ?: "invalid request")
            call.respondText(obj("code" to ae.status, "error_code" to ae.key, "msg" to ae.message).toString(), ContentType.Application.Json, HttpStatusCode.fromValue(ae.status))
        }
        path.startsWith("/storage/v1/") -> try { Storage.handle(call, path.removePrefix("/storage/v1/")) } catch (e: Exception) {
            val se = e as? StorageError ?: StorageError("400", "invalid_request", e.message ?: "invalid request")
            call.respondText(obj("statusCode" to se.code, "error" to se.error, "message" to se.message).toString(), ContentType.Application.Json, HttpStatusCode.BadRequest)
        }
        path.startsWith("/__stub/") -> testOnly(call, path.removePrefix("/__stub/"))
        else -> call.respondText(obj("message" to "no route $path").toString(), ContentType.Application.Json, HttpStatusCode.NotFound)
    }
}

/** Test-only endpoints of the stand-in; no real server has them. */
private suspend fun testOnly(call: ApplicationCall, what: String) {
    val q = call.request.queryParameters
    val body = if (call.request.httpMethod.value == "POST") call.receiveText() else ""
    val (status, text) = synchronized(Db) {
        when (what) {
            "health" -> 200 to "\"ok\""
            "otp" -> {
                val email = q["email"].orEmpty().trim().lowercase()
                Auth.otps[email]?.let { 200 to obj("email" to email, "code" to it.code, "link_code" to it.linkCode).toString() }
                    ?: (404 to obj("message" to "no code sent to $email").toString())
            }
            "user" -> try {
                val b = Json.parseToJsonElement(body).jsonObject
                val u = Auth.userFor(b["email"].str().orEmpty(), create = true)
                b["password"].str()?.let { u.password = it }
                (b["admin"] as? JsonPrimitive)?.booleanOrNull?.let { u.admin = it }
                200 to obj("id" to u.id, "email" to u.email).toString()
            } catch (e: Exception) { 400 to obj("message" to e.message).toString() }
            "offline" -> {
                val seconds = Json.parseToJsonElement(body).jsonObject["seconds"]?.let { (it as JsonPrimitive).longOrNull } ?: 0
                offlineUntil = Instant.now().plusSeconds(seconds.coerceIn(0, 60))
                200 to "\"ok\""
            }
            "push" -> 200 to JsonArray(Push.take(q["token"].orEmpty())).toString()
            "reset" -> { Db.reset(); Push.queues.clear(); Storage.objects.clear(); Auth.clear(); 200 to "\"ok\"" }
            else -> 404 to obj("message" to "unknown test endpoint").toString()
        }
    }
    call.respondText(text, ContentType.Application.Json, HttpStatusCode.fromValue(status))
}

/** An answer whose body never comes: the client sees the connection break off. */
private object BrokenOff : OutgoingContent.WriteChannelContent() {
    override val contentLength: Long = 1
    override suspend fun writeTo(channel: ByteWriteChannel) = throw java.io.IOException("offline")
}

class AuthError(val status: Int, val key: String, override val message: String) : Exception(message)

object Auth {
    class User(val id: String, var email: String, var password: String?, val createdAt: String, var admin: Boolean = false, var data: JsonObject = JsonObject(emptyMap()))
    class Otp(val code: String, val linkCode: String, val challenge: String?, val expires: Instant, var used: Boolean = false)

    val users = ConcurrentHashMap<String, User>()
    val otps = ConcurrentHashMap<String, Otp>()
    private val refreshTokens = ConcurrentHashMap<String, Pair<String, String>>() // token → (user id, session id)
    private val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val admins = System.getenv("STUB_ADMINS").orEmpty().split(',').map { it.trim().lowercase() }.filter { it.isNotEmpty() }.toSet()
    private val rnd = SecureRandom()
    private val b64 = Base64.getUrlEncoder().withoutPadding()

    fun isAdmin(uid: String) = users[uid]?.let { it.admin || it.email in admins } ?: false

    fun userFor(emailIn: String, create: Boolean): User {
        val email = emailIn.trim().lowercase()
        if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email)) throw AuthError(400, "validation_failed", "Unable to validate email address: invalid format")
        users.values.firstOrNull { it.email == email }?.let { return it }
        if (!create) throw AuthError(422, "otp_disabled", "Signups not allowed for otp")
        val u = User(uuid(), email, null, now())
        users[u.id] = u
        // What a sign-up trigger would do: the placeholder profile and the default settings.
        Db.insert(SYSTEM, "profiles", mapOf("id" to js(u.id), "name" to js("Neu bei Ein Glas"), "handle" to js("@user_" + u.id.take(8))))
        Db.insert(SYSTEM, "user_settings", mapOf("user_id" to js(u.id)))
        return u
    }

    private fun sign(data: String): String = b64.encodeToString(Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(data.toByteArray()))

    /** The caller of a REST/storage call: the user of a valid access token, else anonymous. */
    fun ctx(call: ApplicationCall): Ctx {
        val token = call.request.header("Authorization")?.removePrefix("Bearer ")?.trim() ?: return Ctx(null)
        val parts = token.split('.')
        // Any bearer value that is not three dot-separated parts counts as anonymous here, whereas
        // PostgREST answers a malformed bearer token with 401 rather than treating the caller as
        // anonymous.
        if (parts.size != 3) return Ctx(null) // the anon key
        if (sign(parts[0] + "." + parts[1]) != parts[2]) throw PgError(401, "PGRST301", "JWSError JWSInvalidSignature")
        val claims = Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(parts[1]))).jsonObject
        if ((claims["exp"] as? JsonPrimitive)?.longOrNull ?: 0 < Instant.now().epochSecond) throw PgError(401, "PGRST301", "JWT expired")
        return Ctx(claims["sub"].str()?.takeIf { users.containsKey(it) })
    }

    private fun userJson(u: User) = obj(
        "id" to u.id, "aud" to "authenticated", "role" to "authenticated", "email" to u.email, "phone" to "",
        "email_confirmed_at" to u.createdAt, "confirmed_at" to u.createdAt, "last_sign_in_at" to now(),
        "app_metadata" to obj("provider" to "email", "providers" to listOf("email")), "user_metadata" to u.data,
        "identities" to emptyList<Any>(), "created_at" to u.createdAt, "updated_at" to now(), "is_anonymous" to false,
    )

    private fun session(u: User, sessionId: String = uuid()): String {
        val nowS = Instant.now().epochSecond
        val header = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = b64.encodeToString(obj("sub" to u.id, "email" to u.email, "role" to "authenticated", "aud" to "authenticated",
            "exp" to nowS + 3600, "iat" to nowS, "session_id" to sessionId).toString().toByteArray())
        val access = "$header.$payload.${sign("$header.$payload")}"
        val refresh = b64.encodeToString(ByteArray(24).also { rnd.nextBytes(it) })
        refreshTokens[refresh] = u.id to sessionId
        return obj("access_token" to access, "token_type" to "bearer", "expires_in" to 3600, "expires_at" to nowS + 3600,
            "refresh_token" to refresh, "user" to userJson(u)).toString()
    }

    private fun currentUser(call: ApplicationCall): User {
        val uid = runCatching { ctx(call).uid }.getOrNull()
        return uid?.let { users[it] } ?: throw AuthError(403, "bad_jwt", "invalid JWT: unable to parse or verify signature")
    }

    suspend fun handle(call: ApplicationCall, rest: String) {
        val method = call.request.httpMethod.value
        val text = if (method == "GET") "" else call.receiveText()
        val body = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
        fun s(k: String) = body[k].str()
        val (status, out) = synchronized(Db) {
            when ("$method $rest") {
                "POST otp" -> {
                    val u = userFor(s("email").orEmpty(), (body["create_user"] as? JsonPrimitive)?.booleanOrNull ?: true)
                    val otp = Otp((100000 + rnd.nextInt(900000)).toString(), b64.encodeToString(ByteArray(18).also { rnd.nextBytes(it) }),
                        s("code_challenge"), Instant.now().plusSeconds(3600))
                    otps[u.email] = otp
                    println("OTP for ${u.email}: ${otp.code} (link: einglas://login-callback?code=${otp.linkCode})")
                    System.out.flush()
                    200 to "{}"
                }
                "POST verify" -> {
                    val email = s("email").orEmpty().trim().lowercase()
                    val otp = otps[email]
                    // The request's type field is never read: any matching code for the email is
                    // accepted, unlike GoTrue, whose verify endpoint needs a type such as email or
                    // magiclink.
                    if (otp == null || otp.used || otp.expires.isBefore(Instant.now()) || otp.code != s("token")?.trim())
                        throw AuthError(403, "otp_expired", "Token has expired or is invalid")
                    otp.used = true
                    200 to session(userFor(email, false))
                }
                "POST token" -> when (call.request.queryParameters["grant_type"]) {
                    "password" -> {
                        val u = users.values.firstOrNull { it.email == s("email").orEmpty().trim().lowercase() }
                        if (u?.password == null || u.password != s("password")) throw AuthError(400, "invalid_credentials", "Invalid login credentials")
                        200 to session(u)
                    }
                    "pkce" -> {
                        val code = s("auth_code").orEmpty()
                        val (email, otp) = otps.entries.firstOrNull { it.value.linkCode == code && !it.value.used }?.toPair()
                            ?: throw AuthError(404, "flow_state_not_found", "invalid flow state, no valid flow state found")
                        if (otp.expires.isBefore(Instant.now())) throw AuthError(403, "flow_state_expired", "invalid flow state, flow state has expired")
                        val verifier = s("code_verifier").orEmpty()
                        val hashed = b64.encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
                        if (otp.challenge != null && otp.challenge != hashed) throw AuthError(400, "bad_code_verifier", "code challenge does not match previously saved code verifier")
                        otp.used = true
                        200 to session(userFor(email, false))
                    }
                    "refresh_token" -> {
                        // The refresh token is looked up but not removed, so it stays usable after
                        // this call, unlike GoTrue, which rotates refresh tokens and revokes the
                        // one used.
                        val (uid, sid) = refreshTokens[s("refresh_token").orEmpty()] ?: throw AuthError(400, "refresh_token_not_found", "Invalid Refresh Token: Refresh Token Not Found")
                        val u = users[uid] ?: throw AuthError(400, "refresh_token_not_found", "Invalid Refresh Token: Refresh Token Not Found")
                        200 to session(u, sid)
                    }
                    else -> throw AuthError(400, "validation_failed", "unsupported_grant_type")
                }
                "POST signup" -> {
                    val email = s("email").orEmpty().trim().lowercase()
                    if (users.values.any { it.email == email && it.password != null }) throw AuthError(422, "user_already_exists", "User already registered")
                    val u = userFor(email, true)
                    val pw = s("password").orEmpty()
                    if (pw.length < 6) throw AuthError(422, "weak_password", "Password should be at least 6 characters.")
                    u.password = pw
                    200 to session(u)
                }
                "GET user" -> 200 to userJson(currentUser(call)).toString()
                "PUT user" -> {
                    val u = currentUser(call)
                    s("password")?.let { u.password = it }
                    s("email")?.let { u.email = it.trim().lowercase() }
                    (body["data"] as? JsonObject)?.let { u.data = JsonObject(u.data + it) }
                    200 to userJson(u).toString()
                }
                "POST logout" -> {
                    val token = call.request.header("Authorization")?.removePrefix("Bearer ")?.trim().orEmpty()
                    val sid = runCatching { Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(token.split('.')[1]))).jsonObject["session_id"].str() }.getOrNull()
                    val uid = runCatching { ctx(call).uid }.getOrNull()
                    val global = call.request.queryParameters["scope"] == "global"
                    refreshTokens.entries.removeIf { (_, v) -> v.second == sid || (global && v.first == uid) }
                    204 to ""
                }
                "GET settings" -> 200 to """{"external":{"email":true},"disable_signup":false,"mailer_autoconfirm":true}"""
                else -> throw AuthError(404, "not_found", "no auth route $method $rest")
            }
        }
        if (status == 204) call.respondText("", status = HttpStatusCode.NoContent)
        else call.respondText(out, ContentType.Application.Json, HttpStatusCode.fromValue(status))
    }

    fun clear() { users.clear(); otps.clear(); refreshTokens.clear() }

    /** delete_account: forget the user and the sign-in state. */
    fun forget(uid: String) {
        users.remove(uid)?.let { u -> otps.remove(u.email) }
        refreshTokens.entries.removeIf { it.value.first == uid }
    }
}

class StorageError(val code: String, val error: String, override val message: String) : Exception(message)

object Storage {
    class Obj(val bytes: ByteArray, val type: String, val id: String, val owner: String)
    val objects = ConcurrentHashMap<String, Obj>() // "bucket/path"
    private val buckets = setOf("avatars")

    suspend fun handle(call: ApplicationCall, restRaw: String) {
        val rest = restRaw.split('/').joinToString("/") { it.decodeURLPart() }
        val method = call.request.httpMethod.value
        val uid = Auth.ctx(call).uid ?: throw StorageError("403", "Unauthorized", "new row violates row-level security policy")
        val segs = rest.removePrefix("object/").removePrefix("authenticated/").split('/')
        val bucket = segs[0]
        val path = segs.drop(1).joinToString("/")
        if (!rest.startsWith("object/")) throw StorageError("404", "not_found", "Route not found")
        if (bucket !in buckets) throw StorageError("404", "Bucket not found", "Bucket not found")
        when (method) {
            "POST", "PUT" -> {
                if (path.isEmpty() || !path.startsWith("$uid/")) throw StorageError("403", "Unauthorized", "new row violates row-level security policy")
                val bytes = call.receive<ByteArray>()
                val upsert = method == "PUT" || call.request.header("x-upsert") == "true"
                val key = "$bucket/$path"
                val o = synchronized(objects) {
                    if (!upsert && objects.containsKey(key)) throw StorageError("409", "Duplicate", "The resource already exists")
                    Obj(bytes, call.request.header("Content-Type") ?: "application/octet-stream", uuid(), uid).also { objects[key] = it }
                }
                call.respondText(obj("Key" to key, "Id" to o.id).toString(), ContentType.Application.Json)
            }
            "GET" -> {
                val o = objects["$bucket/$path"] ?: throw StorageError("404", "not_found", "Object not found")
                call.respondBytes(o.bytes, ContentType.parse(o.type))
            }
            "DELETE" -> {
                val prefixes = if (path.isNotEmpty()) listOf(path) else
                    Json.parseToJsonElement(call.receiveText()).jsonObject["prefixes"]?.jsonArray?.mapNotNull { it.str() }.orEmpty()
                val gone = prefixes.filter { p -> p.startsWith("$uid/") && objects.remove("$bucket/$p") != null }
                call.respondText(kotlinx.serialization.json.JsonArray(gone.map { obj("name" to it, "bucket_id" to bucket) }).toString(), ContentType.Application.Json)
            }
            else -> throw StorageError("400", "invalid_request", "Unsupported method")
        }
    }
}

