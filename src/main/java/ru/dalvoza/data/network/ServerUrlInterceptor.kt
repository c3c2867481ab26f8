/*
 * An OkHttp interceptor that reads the network settings on every request. A changed server URL
 * therefore applies to the next call without rebuilding the client.
 */
package ru.dalvoza.data.network

import app.config.remote.NetworkConfig
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request to the server URL of the network settings (NetworkConfig.getUrl): the part of
 * the request URL that the base URL gave is replaced by the server URL.
 */
internal class ServerUrlInterceptor(private val networkConfig: NetworkConfig) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val serverUrl = networkConfig.getUrl().toHttpUrlOrNull()
        // Requests are left alone when the configured URL is not a valid HTTP URL, or when it
        // equals the base URL as a string. A differing trailing slash still counts as different.
        if (serverUrl == null || networkConfig.getUrl() == networkConfig.baseUrl) {
            return chain.proceed(request)
        }
        val basePath = networkConfig.baseUrl.toHttpUrlOrNull()?.encodedPath.orEmpty()
        // Example: base path /v1/ and request path /v1/api/x/ leave /api/x/, and a server path of
        // /v2/ then gives /v2/api/x/. A base path of / strips nothing.
        val path = request.url.encodedPath.removePrefix(basePath.removeSuffix("/"))
        // Scheme, host and port come from the server URL, while the query is kept from the
        // request.
        val url = request.url.newBuilder()
            .scheme(serverUrl.scheme)
            .host(serverUrl.host)
            .port(serverUrl.port)
            .encodedPath(serverUrl.encodedPath.removeSuffix("/") + path)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
