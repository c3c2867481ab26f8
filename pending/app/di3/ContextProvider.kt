/*
 * Builds one of three objects on each get call, picking the branch by the fixed index and pulling
 * constructor arguments from the two providers plus the module slot. The secondary constructor
 * wires the notification variant: it fixes the index at 2, puts the cart provider in the module
 * slot, the context provider first and the profile provider second. Each provider result is cast
 * to the type its branch expects, so a mismatched wiring fails with a ClassCastException when get
 * runs, not at construction.
 */
package app.di3

import android.content.Context
import androidx.compose.ui.text.platform.j_2
import app.crash.CrashReporter
import app.info.ApplicationInfo
import app.inject.Factory
import app.notification.NotificationDispatcher
import app.notification.di.NotificationDispatcherModule
import app.provider.Provider
import ru.dalvoza.data.common.ErrorDtoParser

class ContextProvider(
    private val module: Any,
    private val contextProvider: Provider,
    private val listProvider: Provider,
    private val index: Int
) : Factory {

    constructor(
        contextProvider: NotificationDispatcherModule.ContextProvider,
        profileProvider: NotificationDispatcherModule.ProfileProvider,
        cartProvider: NotificationDispatcherModule.CartProvider
    ) : this(cartProvider, contextProvider, profileProvider, 2)

    override fun get(): Any {
        return when (index) {
            0 -> {
                // The cast only checks the module's type; its value is not used afterwards.
                module as j_2
                CertificateStore(
                    contextProvider.get() as Context,
                    listProvider.get() as List<Int>
                )
            }
            1 -> {
                module as ErrorDtoParser
                SPayConsumer(
                    contextProvider.get() as PaymentApi,
                    listProvider.get() as ActionHandler
                )
            }
            else -> {
                // For this variant the module slot holds the crash reporter provider
                NotificationDispatcher(
                    contextProvider.get() as Context,
                    listProvider.get() as ApplicationInfo,
                    (module as Provider).get() as CrashReporter
                )
            }
        }
    }
}
