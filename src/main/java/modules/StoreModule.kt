/*
 * Supplies the MVIKotlin store factory that the dialog's store is built with.
 */
package modules

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory

/** What the web view dialog's store is made with. */
class StoreModule {
    /**
     * Returns a new DefaultStoreFactory on every call.
     */
    fun provideStoreFactory(): StoreFactory = DefaultStoreFactory()
}
