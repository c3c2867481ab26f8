/*
 * Adapts ConfirmDeliveryModule to a Provider, so the screen's graph asks for a StoreFactory only
 * when it needs one.
 */
package deliveryfactory

import app.di2.AppComponent
import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider
import deliverymodule.ConfirmDeliveryModule

/** Provides the store factory of [ConfirmDeliveryModule] for the app component of [appComponent]. */
class ConfirmDeliveryModuleFactory(
    private val module: ConfirmDeliveryModule,
    private val appComponent: Provider<AppComponent>,
) : Provider<StoreFactory> {
    /**
     * Resolves the app component and asks the module on every call, so each get yields a separate
     * store factory.
     */
    override fun get(): StoreFactory = module.provideStoreFactory(appComponent.get())

    companion object {
        @JvmStatic
        fun create(module: ConfirmDeliveryModule, appComponent: Provider<AppComponent>) =
            ConfirmDeliveryModuleFactory(module, appComponent)
    }
}
