/*
 * Forwards the request exactly as received and returns the chain's response as it is, adding
 * nothing to either.
 */
package ru.dalvoza.data.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The last application interceptor: answers pass it on their way back to the caller unchanged.
 */
internal class ResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
