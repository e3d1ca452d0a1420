// Stand-in for the news backend and the services beside it (text-to-speech, recommender, comments,
// sign-in, Instagram), which can't be had here: a small HTTP server on this machine that answers the
// paths the app's API interfaces call with JSON made from the data files in stubs/data. Its clock is
// the system's unless a test gives its own. Run its main (port 8089, or the first argument) as the
// README says; tests start their own.
package server

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class NewsStubServer(
    private val dataDir: File = File("stubs/data"),
    private val port: Int = 0,
    private val clock: () -> Long = System::currentTimeMillis,
) {

    private val json = Moshi.Builder().build()
        .adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    private val listJson = Moshi.Builder().build().adapter(List::class.java)
    private lateinit var server: HttpServer

    /** Text-to-speech generation state per article id: the status polls seen since generation began. */
    private val generating = ConcurrentHashMap<String, Int>()

    val baseUrl: String get() = "http://localhost:${server.address.port}/"

    fun start(): NewsStubServer {
        server = HttpServer.create(InetSocketAddress("localhost", port), 0)
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        val tts = data("text-to-speech.json")
        when {
            path.size == 5 && path[0] == "article" && path[3] == "text-to-speech" && path[4] == "v1" && exchange.requestMethod == "POST" ->
                withTtsKey(exchange, tts) { article(tts, path[1], path[2])?.let { generating[path[2]] = 0; send(exchange, 202, null) } }
            path.size == 6 && path[0] == "article" && path[3] == "text-to-speech" && path[4] == "status" ->
                withTtsKey(exchange, tts) { article(tts, path[1], path[2])?.let { ttsStatus(path[2], it) }?.let {
                    send(exchange, 200, mapOf("status" to it, "metadataUrl" to absolute("/text-to-speech/metadata/${path[2]}").takeIf { _ -> it == "Completed" }))
                } }
            path.size == 3 && path[0] == "text-to-speech" && path[1] == "metadata" ->
                withTtsKey(exchange, tts) { article(tts, tts["publication"] as String, path[2])?.let { send(exchange, 200, ttsMetadata(it)) } }
            path == listOf("recommendations") && exchange.requestMethod == "POST" -> recommendations(exchange)
            path.size == 3 && path[0] == "v4" && path[2] == "comment-counts" && exchange.requestMethod == "POST" -> commentCounts(exchange)
            path.size == 4 && path[0] == "v4" && path[2] == "containers" ->
                commentedArticle(path[3].substringAfter("-prod-"))?.let { send(exchange, 200, mapOf("content_container_uuid" to containerUuid(it))) }
                    ?: send(exchange, 404, mapOf("error" to "no container ${path[3]}"))
            path.size == 6 && path[0] == "v4" && path[3] == "uuid" && path[5] == "comment-count" ->
                articles().find { containerUuid(it) == path[4] }?.let { send(exchange, 200, mapOf("total" to (it["comments"] as Number).toInt())) }
                    ?: send(exchange, 404, mapOf("error" to "no container ${path[4]}"))
            path.size == 2 && path[0] == "auth" -> signIn(exchange, path[1])
            path == listOf("welverix") -> digest(exchange)
            path.size == 2 && path[0] == "articles" -> withNewsKey(exchange) { data ->
                articles().find { it["id"] == path[1] }?.let { send(exchange, 200, mapOf("data" to articleDto(data, it))) }
            }
            path == listOf("topics") -> withNewsKey(exchange) { data ->
                send(exchange, 200, mapOf("topics" to (data["topics"] as List<Map<String, Any?>>).map { mapOf("key" to it["key"], "name" to it["name"]) }))
            }
            path.size == 2 && path[0] == "topics" -> withNewsKey(exchange) { data -> topic(exchange, data, path[1]) }
            path == listOf("puzzles") -> withNewsKey(exchange) { data ->
                val ids = data["puzzles"] as List<*>
                send(exchange, 200, mapOf("articles" to ids.map { id -> mapOf("data" to articleDto(data, articles().first { it["id"] == id })) }))
            }
            path == listOf("time") -> withNewsKey(exchange) { send(exchange, 200, mapOf("time" to clock())) }
            path == listOf("config") -> withNewsKey(exchange) { send(exchange, 200, data("app-config.json")) }
            path == listOf("podcasts") -> withNewsKey(exchange) { podcasts(exchange) }
            path == listOf("latest-news") -> withNewsKey(exchange) { data ->
                val newest = articles().filter { it["type"] == null }.sortedByDescending { (it["publishedAt"] as Number).toLong() }
                send(exchange, 200, mapOf("articles" to newest.map { mapOf("data" to articleDto(data, it)) }))
            }
            exchange.requestURI.query.orEmpty().contains("configSection=vf-comments") ->
                articles().find { it["path"] == exchange.requestURI.path && it["comments"] != null }?.let { commentsPage(exchange, it) }
                    ?: send(exchange, 404, mapOf("error" to "no comments for ${exchange.requestURI.path}"))
            path.size == 2 && path[0] == "instagram" ->
                (data("articles.json")["instagram"] as Map<*, *>)[path[1]]?.let { send(exchange, 200, mapOf("html" to it)) }
                    ?: send(exchange, 404, mapOf("error" to "no post ${path[1]}"))
            path.size == 2 && path[0] == "puzzles" ->
                articles().find { it["path"] == exchange.requestURI.path && it["type"] == "puzzle" }?.let { puzzle ->
                    val html = "<html><body><h1>${puzzle["headline"]}</h1><p>${puzzle["standfirst"] ?: ""}</p></body></html>".toByteArray()
                    exchange.responseHeaders.add("Content-Type", "text/html")
                    exchange.sendResponseHeaders(200, html.size.toLong())
                    exchange.responseBody.write(html)
                } ?: send(exchange, 404, mapOf("error" to "no puzzle ${exchange.requestURI.path}"))
            path.size == 2 && path[0] == "pages" -> File(dataDir, "pages/${path[1]}.html").takeIf { it.isFile }?.readBytes()?.let { html ->
                exchange.responseHeaders.add("Content-Type", "text/html")
                exchange.sendResponseHeaders(200, html.size.toLong())
                exchange.responseBody.write(html)
            } ?: send(exchange, 404, mapOf("error" to "no page ${path[1]}"))
            // Every image path answers the same placeholder.png, whatever its id, where a real
            // image host sends each article its own picture.
            path.size == 2 && path[0] == "images" -> File(dataDir, "placeholder.png").readBytes().let { png ->
                exchange.responseHeaders.add("Content-Type", "image/png")
                exchange.sendResponseHeaders(200, png.size.toLong())
                exchange.responseBody.write(png)
            }
            else -> send(exchange, 404, mapOf("error" to "no route for ${exchange.requestURI.path}"))
        }
    }

    /**
     * An article that is ready is Completed. Otherwise it has no status (404) until generation is
     * asked for; then the first poll answers Processing and later polls Completed.
     */
    private fun ttsStatus(articleId: String, article: Map<String, Any?>): String? {
        if (article["ready"] == true) return "Completed"
        val polls = generating.computeIfPresent(articleId) { _, seen -> seen + 1 } ?: return null
        // Generation does no work here: Completed depends only on the count of status polls since
        // the POST, never on time passed, unlike real audio generation.
        return if (polls <= 1) "Processing" else "Completed"
    }

    private fun ttsMetadata(article: Map<String, Any?>): Map<String, Any?> = mapOf(
        "lengthMs" to (article["lengthMs"] as Number?)?.toLong(),
        "urls" to mapOf("audio" to absolute(article["audio"]), "image" to absolute(article["image"])),
    )

    /**
     * Recommendations beside the article at the requested URL: the other articles that share its
     * topic or a tag, in the data's order. An unknown URL answers 404.
     */
    @Suppress("UNCHECKED_CAST")
    private fun recommendations(exchange: HttpExchange) {
        val request = json.fromJson(exchange.requestBody.readBytes().decodeToString())!!
        val path = java.net.URI((request["url"] as Map<String, Any?>)["value"] as String).path
        val data = data("articles.json")
        val articles = data["articles"] as List<Map<String, Any?>>
        val read = articles.find { it["path"] == path } ?: return send(exchange, 404, mapOf("error" to "unknown article $path"))
        val source = data["source"] as Map<String, Any?>
        val related = articles.filter { it !== read && (it["topic"] == read["topic"] || (it["tags"] as List<*>).any { tag -> tag in (read["tags"] as List<*>) }) }
        send(exchange, 200, mapOf("body" to mapOf("articles" to related.map { article ->
            mapOf(
                "id" to article["id"], "url" to absolute(article["path"]), "title" to article["headline"],
                "description" to article["standfirst"], "author" to article["author"], "category" to article["topic"],
                "tags" to article["tags"], "imageUrl" to absolute("/images/${article["id"]}.png"),
                "isPremium" to article["premium"], "publishedAt" to (article["publishedAt"] as Number).toLong(),
                "source" to mapOf("name" to source["name"], "domain" to source["domain"], "logoUrl" to absolute(source["logo"])),
            )
        })))
    }

    /** The news digest: its summary and its articles in the data's order, with an ETag of its content. */
    @Suppress("UNCHECKED_CAST")
    private fun digest(exchange: HttpExchange) {
        val data = data("articles.json")
        if (exchange.requestHeaders.getFirst("x-api-key") != data["apiKey"]) return send(exchange, 403, mapOf("error" to "bad api key"))
        val digest = data["digest"] as Map<String, Any?>
        val articles = (digest["articles"] as List<String>).map { id -> articles().first { it["id"] == id } }
        val body = mapOf("summary" to mapOf("leadText" to digest["leadText"]), "included" to articles.map { mapOf("data" to articleDto(data, it)) })
        exchange.responseHeaders.add("ETag", "\"${body.hashCode().toUInt().toString(16)}\"")
        send(exchange, 200, body)
    }

    /** A topic's articles with an ETag of their content; 304 when the client already has them. */
    @Suppress("UNCHECKED_CAST")
    private fun topic(exchange: HttpExchange, data: Map<String, Any?>, key: String): Unit? {
        val topic = (data["topics"] as List<Map<String, Any?>>).find { it["key"] == key } ?: return null
        val ids = topic["articles"] as List<String>
        val body = mapOf("articles" to ids.map { id -> mapOf("data" to articleDto(data, articles().first { it["id"] == id })) })
        val eTag = "\"${body.hashCode().toUInt().toString(16)}\""
        exchange.responseHeaders.add("ETag", eTag)
        return if (exchange.requestHeaders.getFirst("If-None-Match") == eTag) exchange.sendResponseHeaders(304, -1) else send(exchange, 200, body)
    }

    /** The podcast channels of podcasts.json, their image and audio paths made absolute. */
    @Suppress("UNCHECKED_CAST")
    private fun podcasts(exchange: HttpExchange) {
        val podcasts = data("podcasts.json")["podcasts"] as List<Map<String, Any?>>
        send(exchange, 200, mapOf("podcasts" to podcasts.map { podcast ->
            podcast + ("channelImageURL" to absolute(podcast["channelImageURL"])) + ("episodes" to (podcast["episodes"] as List<Map<String, Any?>>).map {
                it + ("imageURL" to absolute(it["imageURL"])) + ("url" to absolute(it["url"])) + ("duration" to (it["duration"] as Number).toInt())
            })
        }))
    }

    /** Answers a news API call that carries the data file's key; 404 when [answer] finds nothing. */
    private fun withNewsKey(exchange: HttpExchange, answer: (Map<String, Any?>) -> Unit?) {
        val data = data("articles.json")
        if (exchange.requestHeaders.getFirst("x-api-key") != data["apiKey"]) return send(exchange, 403, mapOf("error" to "bad api key"))
        answer(data) ?: send(exchange, 404, mapOf("error" to "not found"))
    }

    /** An article as the news API sends it. */
    @Suppress("UNCHECKED_CAST")
    private fun articleDto(data: Map<String, Any?>, article: Map<String, Any?>): Map<String, Any?> {
        val authorIds = data["authorIds"] as Map<String, Number>
        val tagIds = data["tagIds"] as Map<String, Number>
        return mapOf(
            "id" to (article["id"] as String).toLong(), "type" to (article["type"] ?: "article"), "headline" to article["headline"],
            "standfirst" to article["standfirst"], "url" to absolute(article["path"]),
            "publishedAt" to (article["publishedAt"] as Number).toLong(), "premium" to article["premium"],
            "commentsEnabled" to (article["comments"] != null),
            "authors" to listOf(mapOf("id" to authorIds.getValue(article["author"] as String).toLong(), "name" to article["author"])),
            "tags" to (article["tags"] as List<String>).map { mapOf("id" to tagIds.getValue(it).toLong(), "name" to it) },
            "paragraphs" to article["paragraphs"],
            "lead" to (article["lead"] as Map<String, Any?>?)?.let(::block),
            "blocks" to (article["blocks"] as List<Map<String, Any?>>?).orEmpty().map(::block),
        )
    }

    /** Access tokens handed out by sign-ins and refreshes, to the account they belong to. */
    private val issuedTokens = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    /** The sign-in service's accounts: those of `accounts.json`, then those registered here, as changed here. */
    @Suppress("UNCHECKED_CAST")
    private val accounts: MutableList<MutableMap<String, Any?>> by lazy {
        (data("accounts.json")["accounts"] as List<Map<String, Any?>>).map { it.toMutableMap() }.toMutableList()
    }

    /** Email verification and password reset links handed out, to the account they are for. */
    private val verificationTokens = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    private val resetTokens = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    /** The emails the sign-in service has sent: to whom, and the link in it. */
    val sentEmails: MutableList<Pair<String, String>> = java.util.Collections.synchronizedList(mutableListOf())

    /**
     * The sign-in service (LoginRadius): an account or its profile for an access token (401 for an
     * unknown one), a new access token for a refresh token, signing in with email and password,
     * registering (an unverified account and its verification email), verifying an email,
     * forgotten and reset passwords, nicknames and whether an email is registered. Failures answer
     * the service's error body (its code, description and field errors). Every call needs the data
     * file's API key.
     */
    @Suppress("UNCHECKED_CAST")
    private fun signIn(exchange: HttpExchange, call: String) {
        val query = exchange.requestURI.query.orEmpty().split('&').associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        if (query["apikey"] != data("accounts.json")["apiKey"]) return send(exchange, 403, mapOf("error" to "bad api key"))
        val body = if (exchange.requestMethod == "GET") emptyMap() else exchange.requestBody.readBytes().decodeToString().ifBlank { "{}" }.let { json.fromJson(it)!! }
        val byToken = synchronized(accounts) { accounts.find { it["accessToken"] == query["access_token"] } } ?: query["access_token"]?.let { issuedTokens[it] }
        val byEmail = { email: Any? -> synchronized(accounts) { accounts.find { (it["email"] as String).equals(email as String?, ignoreCase = true) } } }
        when (call) {
            "account" -> byToken?.let { send(exchange, 200, it.filterKeys { key -> key !in SECRETS && key != "nickname" } + ("imageUrl" to absolute(it["imageUrl"]))) }
            "profile" -> byToken?.let { send(exchange, 200, mapOf("userId" to it["userId"], "email" to it["email"], "nickname" to it["nickname"])) }
            "refresh" -> synchronized(accounts) { accounts.find { it["refreshToken"] == query["refresh_token"] } }?.let { send(exchange, 200, tokensFor(it)) }
            "login" -> {
                val account = byEmail(body["email"])
                when {
                    account == null || account["password"] != body["password"] -> authError(exchange, 966, "The email or password is wrong")
                    account["isVerified"] != true -> authError(exchange, 970, "The email address has not been verified")
                    else -> send(exchange, 200, tokensFor(account))
                }
            }
            "register" -> {
                val email = body["email"] as String? ?: ""
                val password = body["password"] as String? ?: ""
                when {
                    !EMAIL.matches(email) -> authError(exchange, 1038, "The email address is not valid")
                    password.length < MIN_PASSWORD -> authError(exchange, 1216, "The password must have at least $MIN_PASSWORD characters")
                    byEmail(email) != null -> authError(exchange, 936, "An account with this email already exists")
                    else -> {
                        val account = mutableMapOf<String, Any?>(
                            "userId" to "u-" + java.util.UUID.randomUUID().toString().take(8), "email" to email, "password" to password,
                            "nickname" to null, "imageUrl" to null, "providerIds" to listOf("email"), "isVerified" to false, "isDeleted" to false,
                            "firstName" to body["firstName"], "lastName" to body["lastName"],
                            "accessToken" to java.util.UUID.randomUUID().toString(), "refreshToken" to java.util.UUID.randomUUID().toString(),
                        )
                        // Accounts registered here live only in this server's memory:
                        // accounts.json is never written, so they are gone once the server stops,
                        // unlike the real sign-in service's stored accounts.
                        synchronized(accounts) { accounts += account }
                        email(email, "emailverification", verificationTokens, account)
                        send(exchange, 200, mapOf("email" to email, "password" to ""))
                    }
                }
            }
            "verify" -> {
                val account = verificationTokens.remove(query["verificationtoken"].orEmpty())
                when {
                    account == null -> authError(exchange, 973, "The verification link is not valid")
                    account["isVerified"] == true -> authError(exchange, 1025, "The email address is already verified")
                    else -> send(exchange, 200, tokensFor(account.also { it["isVerified"] = true }))
                }
            }
            "forgot" -> byEmail(body["email"])?.let { account ->
                email(account["email"] as String, "reset", resetTokens, account)
                send(exchange, 200, mapOf("isPosted" to true))
            } ?: authError(exchange, 938, "No account has this email address")
            "reset" -> {
                val password = body["password"] as String? ?: ""
                val account = resetTokens[body["resetToken"] as String? ?: ""]
                when {
                    account == null -> authError(exchange, 906, "The reset link has expired")
                    password.length < MIN_PASSWORD -> authError(exchange, 1216, "The password must have at least $MIN_PASSWORD characters")
                    else -> {
                        resetTokens.remove(body["resetToken"])
                        account["password"] = password
                        send(exchange, 200, mapOf("isPosted" to true))
                    }
                }
            }
            "nickname" -> byToken?.let { account ->
                val nickname = body["nickname"] as String? ?: ""
                when {
                    !NICKNAME.matches(nickname) -> authError(exchange, 1134, "The nickname is not valid", "nickname" to "Use 3 to 20 letters, numbers or underscores")
                    synchronized(accounts) { accounts.any { it !== account && it["nickname"] == nickname } } -> authError(exchange, 1017, "This nickname is taken")
                    else -> send(exchange, 200, mapOf("isPosted" to true).also { account["nickname"] = nickname })
                }
            }
            "exists" -> send(exchange, 200, mapOf("isExist" to (byEmail(query["email"]) != null)))
            "providers" -> send(exchange, 200, mapOf("providers" to (data("accounts.json")["providers"] ?: emptyList<String>())))
            else -> null
        } ?: send(exchange, 401, mapOf("error" to "not signed in"))
    }

    /** A fresh access token for [account], with its refresh token. */
    private fun tokensFor(account: MutableMap<String, Any?>): Map<String, Any?> {
        // A token is added on every call and never removed or expired, unlike the real sign-in
        // service's access tokens, which lapse; the refresh token returned is always the account's
        // stored one.
        val token = java.util.UUID.randomUUID().toString().also { issuedTokens[it] = account }
        return mapOf("accessToken" to token, "refreshToken" to account["refreshToken"])
    }

    /** "Sends" [to] a link of [type] (an email verification or a password reset) on the edition's site. */
    private fun email(to: String, type: String, tokens: MutableMap<String, MutableMap<String, Any?>>, account: MutableMap<String, Any?>) {
        val token = java.util.UUID.randomUUID().toString().also { tokens[it] = account }
        // No mail goes out: the link is kept in sentEmails, which callers can read, and printed,
        // where the real service would email it.
        sentEmails += to to "${baseUrl.trimEnd('/')}/auth?vtype=$type&vtoken=$token"
        println("== the stand-in server sends ${sentEmails.last().first} the link ${sentEmails.last().second}")
    }

    /** The sign-in service's error: its code, description and the fields at fault. */
    private fun authError(exchange: HttpExchange, code: Int, description: String, vararg fields: Pair<String, String>) = send(
        exchange, 400,
        mapOf(
            "errorCode" to code, "description" to description, "message" to description,
            "errors" to fields.map { mapOf("fieldName" to it.first, "errorMessage" to it.second) }.ifEmpty { null },
        ),
    )

    /** Comment counts of the requested containers (`<publication>-prod-<article id>`); unknown ones are left out. */
    private fun commentCounts(exchange: HttpExchange) {
        val containerIds = listJson.fromJson(exchange.requestBody.readBytes().decodeToString())!!.map { it as String }
        val counts = containerIds.mapNotNull { id ->
            commentedArticle(id.substringAfter("-prod-"))?.let { mapOf("containerId" to id, "commentCount" to (it["comments"] as Number).toInt()) }
        }
        exchange.responseHeaders.add("Content-Type", "application/json")
        val bytes = listJson.toJson(counts).toByteArray()
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun commentedArticle(articleId: String) = articles().find { it["id"] == articleId && it["comments"] != null }

    private fun containerUuid(article: Map<String, Any?>) = java.util.UUID.nameUUIDFromBytes((article["id"] as String).toByteArray()).toString()

    @Suppress("UNCHECKED_CAST")
    private fun articles() = data("articles.json")["articles"] as List<Map<String, Any?>>

    /**
     * The comments page that the app's comments screen opens for an article (at webviews.<site>,
     * which is this machine): its comment count, and the page telling the app that it has loaded.
     */
    private fun commentsPage(exchange: HttpExchange, article: Map<String, Any?>) {
        // The page lists no comments, only their count and a sign-in link, and its script reports
        // loaded at once instead of after any comments load.
        val html = "<html><body><h1>Comments</h1><p>${(article["comments"] as Number).toInt()} comments on " +
            "${article["headline"]}</p><p><a href='internalnotification://login'>Sign in to comment</a></p>" +
            "<script>location.href='internalnotification://loaded'</script></body></html>"
        val bytes = html.toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/html")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** A block of an article, its image or page given by its path on this server. */
    private fun block(block: Map<String, Any?>): Map<String, Any?> =
        block + ("url" to ((block["url"] as String?)?.let { if (it.startsWith("/")) absolute(it) else it })) +
            ("images" to (block["images"] as List<Map<String, Any?>>?).orEmpty().map(::block))

    private fun absolute(path: Any?): String? = (path as String?)?.let { baseUrl.trimEnd('/') + it }

    @Suppress("UNCHECKED_CAST")
    private fun article(tts: Map<String, Any?>, publication: String, articleId: String): Map<String, Any?>? =
        if (publication == tts["publication"]) (tts["articles"] as Map<String, Map<String, Any?>>)[articleId] else null

    private fun withTtsKey(exchange: HttpExchange, tts: Map<String, Any?>, answer: () -> Unit?) {
        if (exchange.requestHeaders.getFirst("x-api-key") != tts["apiKey"]) return send(exchange, 403, mapOf("error" to "bad api key"))
        answer() ?: send(exchange, 404, mapOf("error" to "not found"))
    }

    private fun send(exchange: HttpExchange, code: Int, body: Map<String, Any?>?) {
        val bytes = body?.let { json.toJson(it).toByteArray() }
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
    }

    private fun data(name: String): Map<String, Any?> = json.fromJson(File(dataDir, name).readText())!!

    private companion object {
        /** What the sign-in service keeps to itself of an account. */
        val SECRETS = setOf("accessToken", "refreshToken", "password")
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        val NICKNAME = Regex("[A-Za-z0-9_]{3,20}")
        const val MIN_PASSWORD = 6
    }
}

fun main(args: Array<String>) {
    val server = NewsStubServer(port = args.firstOrNull()?.toInt() ?: 8089).start()
    println("News stand-in server on ${server.baseUrl}")
}
