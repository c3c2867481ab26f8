/*
 * Dagger factory that assembles an SPayViewModel. Each get() pulls one instance from each of the
 * four providers, in the order repository, reducer, auth handler, cookie handler. It then
 * constructs a new view model from them.
 */
package app.di3

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.data.common.ErrorDtoParser
import spay.sdk.core.SPaySdkReducer
import spay.sdk.internal.AuthHandler
import spay.sdk.internal.SPayViewModel
import spay.sdk.internal.SetCookieHandler

internal class PresenterProvider(
    val dependency: ErrorDtoParser,
    val sPayRepositoryProvider: Provider<PaymentApi>,
    val sPaySdkReducerProvider: Provider<SPaySdkReducer>,
    val authHandlerProvider: Provider<AuthHandler>,
    val setCookieHandlerProvider: Provider<SetCookieHandler>,
): Factory<SPayViewModel> {
    override fun get(): SPayViewModel {
        val sPayRepository = sPayRepositoryProvider.get()
        val sPaySdkReducer = sPaySdkReducerProvider.get()
        val authHandler = authHandlerProvider.get()
        val setCookieHandler = setCookieHandlerProvider.get()
        // Arguments are positional, so their order must match SPayViewModel's constructor
        // parameters.
        return SPayViewModel(sPayRepository, sPaySdkReducer,authHandler,setCookieHandler)
    }
}
