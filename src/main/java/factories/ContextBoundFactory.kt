/*
 * A Dagger factory that switches on a fixed index; only index 5 builds a value, the customer view
 * made by the module from the current context.
 */
package factories

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import presentermodule.PresenterModule
import ru.dalvoza.customer.presentation.CustomerView

/** What the presenter module makes from the app's context: index [CUSTOMER_VIEW] is the app's view. */
class ContextBoundFactory(
    private val module: PresenterModule,
    private val contextProvider: Provider<Context>,
    private val index: Int
) : Factory<CustomerView> {

    /**
     * Other indices are wiring errors and throw AssertionError with the index.
     */
    override fun get(): CustomerView = when (index) {
        CUSTOMER_VIEW -> module.customerView(contextProvider.get())
        else -> throw AssertionError(index)
    }

    companion object {
        const val CUSTOMER_VIEW = 5
    }
}
