/*
 * A use case whose produce step takes a base URL and returns the Completable from the auth data
 * source's clearUserSession for that URL.
 */
package ru.dalvoza.domain.auth

import ru.dalvoza.domain.InputSource
import io.reactivex.Completable

class SetBaseUrlUseCase(private val authDataSource: AuthDataSource) : InputSource<SetBaseUrlUseCase.BaseUrlParams>() {

    override fun produce(params: BaseUrlParams): Completable {
        return authDataSource.clearUserSession(params.baseUrl)
    }

    class BaseUrlParams(val baseUrl: String)
}
