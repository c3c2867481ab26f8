package ru.dalvoza.data.network

import app.config.remote.AuthHolder
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

internal class ResponseAuthCallback(private val authHolder: AuthHolder) : Authenticator {

    // Reports the failed authentication; no retry request is built
    override fun authenticate(route: Route?, response: Response): Request? {
        // Returning null tells OkHttp to give up, so the 401 response reaches the caller
        // unchanged.
        authHolder.unauthorizedEvents.onNext(Unit)
        return null
    }
}
