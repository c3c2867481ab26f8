/*
 * Input source whose produce call passes the given base URL to the auth source's clearUserSession
 * and returns the resulting Completable.
 */
package app.auth

import io.reactivex.Completable
import ru.dalvoza.domain.InputSource

class ResolveBaseUrlUseCase(
    private val authDataSource: AuthSource
) : InputSource<ResolveBaseUrlUseCase.Params>() {


    override fun produce(params: Params): Completable {
        return authDataSource.clearUserSession(params.baseUrl)
    }

    class Params(val baseUrl: String)
}
