package ru.dalvoza.presentation.referral

import mi.a_2
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.AuthDataSourceFactory
import ru.dalvoza.domain.auth.AuthUserIdUseCase
import vh.c_2
import vh.g_2

@Suppress("NAME_SHADOWING")
class GetWebHostFactory(
    dispatchers: g_2, 
    getServerUrl: AuthDataSourceFactory
) : c_2<GetWebHost> {
    private val dispatchersProvider: a_2<CoroutineDispatchers> = dispatchers
    private val getServerUrlProvider: a_2<AuthUserIdUseCase> = getServerUrl

    override fun get(): GetWebHost {
        // Both providers are read on every get(), so each GetWebHost is built from fresh lookups.
        val dispatchers = dispatchersProvider.get()
        val getServerUrl = getServerUrlProvider.get()
        return GetWebHost(dispatchers, getServerUrl)
    }

    companion object {
        @JvmStatic

        fun create(dispatchers: g_2, getServerUrl: AuthDataSourceFactory): GetWebHostFactory {
            return GetWebHostFactory(dispatchers, getServerUrl)
        }
    }
}
