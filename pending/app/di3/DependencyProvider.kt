/*
 * Builds one of two use cases on demand, the choice being fixed by the constructor used. The
 * constructor taking an AuthDataServiceProvider sets case 0, and get then assembles a
 * GetFullEmissionUseCase. The constructor taking a g_2 sets case 1, and get assembles an
 * AuthSessionUseCase. Each call to get asks the held providers again and casts each result to the
 * type its slot needs, so a provider yielding any other type fails with a ClassCastException.
 */
package app.di3

import androidx.camera.core.impl.g_2
import app.device.AuthDataServiceProvider
import app.inject.Provider
import app.inject.internal.Factory
import app.inject.internal.InternalProvider
import spay.sdk.internal.AuthHandler
import spay.sdk.internal.AuthSessionUseCase
import spay.sdk.internal.GetFullEmissionUseCase
import spay.sdk.internal.SdkAuthDataService
import spay.sdk.internal.SPayDataContract

/**
 * Factory shared by two bindings; [switchId] selects the one built by [get].
 */
class DependencyProvider : Factory<Any> {
    private val switchId: Int
    /**
     * This is typed Any because the two constructors store different kinds of object here; only
     * case 0 reads it, casting it back to a Provider.
     */
    private val source: Any
    private val dataProvider: Provider<*>
    private val storageProvider: Provider<*>
    private val handlerProvider: Provider<*>
    private val extraProvider: Provider<*>

    constructor(
        source: g_2,
        dataProvider: InternalProvider<*>,
        storageProvider: Provider<*>,
        handlerProvider: InternalProvider<*>,
        extraProvider: InternalProvider<*>,
    ) {
        switchId = 1
        this.source = source
        this.dataProvider = dataProvider
        this.storageProvider = storageProvider
        this.handlerProvider = handlerProvider
        this.extraProvider = extraProvider
    }

    constructor(
        dataProvider: ListOfCardsUseCaseProvider,
        storageProvider: SPayRepositoryProvider,
        handlerProvider: Provider<*>,
        extraProvider: InternalProvider<*>,
        source: AuthDataServiceProvider,
    ) {
        switchId = 0
        this.dataProvider = dataProvider
        this.storageProvider = storageProvider
        this.handlerProvider = handlerProvider
        this.extraProvider = extraProvider
        this.source = source
    }

    override fun get(): Any {
        return when (switchId) {
            0 -> GetFullEmissionUseCase(
                dataProvider.get() as ListOfCardsWithOrderIdUseCase,
                storageProvider.get() as SPayRepository,
                handlerProvider.get() as DeliveryAddressResult,
                extraProvider.get() as SPayDataContract,
                (source as Provider<*>).get() as SdkAuthDataService
            )
            else -> {
                // Case 1 never reads source. The four providers feed the contract, session store,
                // screen dependencies and handler, in that order.
                AuthSessionUseCase(
                    dataProvider.get() as SPayDataContract,
                    storageProvider.get() as SessionStore,
                    handlerProvider.get() as ScreenDependencies,
                    extraProvider.get() as AuthHandler
                )
            }
        }
    }
}
