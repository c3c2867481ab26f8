/*
 * Supplies the MVIKotlin store factory for delivery confirmation.
 */
package deliverymodule

import app.di2.AppComponent
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory

/** What the delivery confirmation screen's store is made with. */
class ConfirmDeliveryModule {
    /**
     * The app component is ignored; each call builds a fresh DefaultStoreFactory.
     */
    @Suppress("UNUSED_PARAMETER")
    fun provideStoreFactory(appComponent: AppComponent): StoreFactory = DefaultStoreFactory()
}
