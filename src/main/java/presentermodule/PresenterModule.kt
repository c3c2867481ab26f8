/*
 * Provides the customer view by casting the application context.
 */
package presentermodule

import android.content.Context
import ru.dalvoza.customer.presentation.CustomerView

/** The app presenter's module: its view is the app itself. */
class PresenterModule {
    /**
     * Throws ClassCastException if the Application does not implement CustomerView.
     */
    fun customerView(context: Context): CustomerView = context.applicationContext as CustomerView
}
