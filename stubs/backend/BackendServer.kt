package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stands for the app's backend, which can't be had here: an HTTP server on this machine (OkHttp's
 * MockWebServer) that answers the app's Retrofit endpoints from an in-memory [BackendStore].
 * Every answer is computed from the request and the store; nothing is canned.
 *
 * Endpoints come from files of their own, one a data part: a class `backend.<Part>Endpoints`
 * that implements [BackendEndpoints], listed in [endpoints]; [create] registers each.
 *
 * The app is pointed at the server by its network settings: the server URL that
 * app.config.remote.NetworkConfig keeps (setUrl), never by an address in the code.
 */
class BackendServer {
    val store = BackendStore()
    val gson = Gson()
    private val routes = CopyOnWriteArrayList<Route>()
    private val server = MockWebServer()

    /** Adds an endpoint; [path] may hold `{name}` parts, read with [BackendCall.pathParam]. */
    fun route(method: String, path: String, handler: (BackendCall) -> MockResponse) {
        routes.add(Route(method.uppercase(), pathRegex(path), handler))
    }

    fun get(path: String, handler: (BackendCall) -> MockResponse) = route("GET", path, handler)
    fun post(path: String, handler: (BackendCall) -> MockResponse) = route("POST", path, handler)
    fun put(path: String, handler: (BackendCall) -> MockResponse) = route("PUT", path, handler)
    fun patch(path: String, handler: (BackendCall) -> MockResponse) = route("PATCH", path, handler)
    fun delete(path: String, handler: (BackendCall) -> MockResponse) = route("DELETE", path, handler)

    /** Starts the server on a free local port and gives its base URL. */
    fun start(): HttpUrl {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        server.start()
        return url
    }

    val url: HttpUrl get() = server.url("/")

    fun shutdown() = server.shutdown()

    /** The next request that reached the server, as it arrived (headers included). */
    fun takeRequest(): RecordedRequest = server.takeRequest()

    /** How many requests have arrived so far. */
    val requestCount: Int get() = server.requestCount

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: return json(400, error("no path"))
        val method = request.method.orEmpty().uppercase()
        for (route in routes) {
            if (route.method != method) continue
            val match = route.regex.first.matchEntire(path) ?: continue
            val params = route.names(path, match)
            return try {
                route.handler(BackendCall(this, request, params))
            } catch (e: BackendError) {
                json(e.code, error(e.message.orEmpty()))
            }
        }
        return json(404, error("no endpoint $method $path"))
    }

    /** An answer whose body is [body] written as JSON. */
    fun json(code: Int, body: Any?): MockResponse = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(if (body is JsonElement) body.toString() else gson.toJson(body))

    fun ok(body: Any?) = json(200, body)

    /** An empty answer, e.g. 204 after a delete. */
    fun empty(code: Int = 204): MockResponse = MockResponse().setResponseCode(code)

    /** The error body of a 403 (`{"detail": ...}`). */
    fun error(detail: String) = mapOf("detail" to detail)

    /** A rejected request: status [status], body `[{"code", "field", "message"}]` (Network's ServerException). */
    fun fieldError(status: Int, code: String, field: String?, message: String): MockResponse =
        json(status, listOf(mapOf("code" to code, "field" to field, "message" to message)))

    /** The same with the status as the error code. */
    fun fieldError(status: Int, field: String, message: String): MockResponse =
        fieldError(status, status.toString(), field, message)

    private class Route(
        val method: String,
        val regex: Pair<Regex, List<String>>,
        val handler: (BackendCall) -> MockResponse
    ) {
        fun names(path: String, match: MatchResult) =
            regex.second.zip(match.groupValues.drop(1)).toMap()
    }

    companion object {
        /** The endpoint files of the data parts, each in stubs/backend/. */
        private fun endpoints(): List<BackendEndpoints> =
            listOf(DataBaseEndpoints(), DataShopEndpoints(), AnalyticsPlatformEndpoints(), ShellEndpoints(), CheckEndpoints(), FavoriteListEndpoints(), ShopsSearchEndpoints(), AddressEndpoints(), OrderDeliveriesReturnsEndpoints(), GeoIpEndpoints())

        /** A server with every endpoint file registered. */
        fun create(): BackendServer = BackendServer().apply {
            endpoints().forEach { it.register(this) }
        }

        /** "/api/v1/users/{id}/" matches "/api/v1/users/7" and "/api/v1/users/7/". */
        private fun pathRegex(path: String): Pair<Regex, List<String>> {
            val names = mutableListOf<String>()
            val segments = path.split('/').filter { it.isNotEmpty() }.map { segment ->
                val name = Regex("\\{(\\w+)\\}").matchEntire(segment)?.groupValues?.get(1)
                if (name != null) {
                    names.add(name)
                    "([^/]+)"
                } else {
                    Regex.escape(segment)
                }
            }
            return Regex("/" + segments.joinToString("/") + "/?") to names
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = create()
            println("backend at ${server.start()}")
            Thread.currentThread().join()
        }
    }
}

/** One part's endpoints: registers its routes on the server. */
fun interface BackendEndpoints {
    fun register(server: BackendServer)
}

/** Thrown by a handler to answer with [code] and `{"detail": message}`. */
class BackendError(val code: Int, message: String) : RuntimeException(message)

/** The request as a handler sees it. */
class BackendCall(
    val server: BackendServer,
    val request: RecordedRequest,
    private val pathParams: Map<String, String>
) {
    val store get() = server.store

    fun pathParam(name: String): String = pathParams.getValue(name)

    fun query(name: String): String? = request.requestUrl?.queryParameter(name)

    fun header(name: String): String? = request.getHeader(name)

    /** The body's text, read from a copy: the recorded request keeps its body. */
    val bodyText: String by lazy { request.body.clone().readUtf8() }

    /** The body as JSON; an empty body reads as an empty object. */
    val body: com.google.gson.JsonObject by lazy {
        if (bodyText.isBlank()) com.google.gson.JsonObject() else JsonParser.parseString(bodyText).asJsonObject
    }

    /** Form fields of a form-encoded body. */
    val form: Map<String, String> by lazy {
        bodyText.split('&').filter { it.contains('=') }.associate {
            val (key, value) = it.split('=', limit = 2)
            java.net.URLDecoder.decode(key, "UTF-8") to java.net.URLDecoder.decode(value, "UTF-8")
        }
    }

    /** The user whose token the Authorization header ("Token x") carries; 401 without one. */
    fun userId(): String {
        val token = header("Authorization")?.removePrefix("Token ")?.trim()
        return token?.let { store.userOfToken(it) } ?: throw BackendError(401, "not signed in")
    }
}
