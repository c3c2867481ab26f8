/*
 * Dagger factory for GetWebHost that keeps providers for the dispatchers and the auth use case and
 * builds a new GetWebHost from their current values on every get().
 */
package ru.dalvoza.presentation.referral

import javax.inject.Provider as a_2
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.AuthDataSourceFactory
import ru.dalvoza.domain.auth.AuthUserIdUseCase
import dagger.internal.Factory as c_2
import javax.inject.Provider as g_2

@Suppress("NAME_SHADOWING")
class GetWebHostFactory(
    dispatchers: g_2<CoroutineDispatchers>, 
    getServerUrl: AuthDataSourceFactory
) : c_2<GetWebHost> {
    private val dispatchersProvider: a_2<CoroutineDispatchers> = dispatchers
    /**
     * The AuthDataSourceFactory argument is stored as the provider of AuthUserIdUseCase, which is
     * the type GetWebHost needs.
     */
    private val getServerUrlProvider: a_2<AuthUserIdUseCase> = getServerUrl

    override fun get(): GetWebHost {
        val dispatchers = dispatchersProvider.get()
        val getServerUrl = getServerUrlProvider.get()
        return GetWebHost(dispatchers, getServerUrl)
    }

    companion object {
        /**
         * Static so that Java and generated code can call create without the companion instance.
         */
        @JvmStatic

        fun create(dispatchers: g_2<CoroutineDispatchers>, getServerUrl: AuthDataSourceFactory): GetWebHostFactory {
            return GetWebHostFactory(dispatchers, getServerUrl)
        }
    }
}
