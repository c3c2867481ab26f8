/*
 * Acts as a Dagger factory that builds a new object from one injected source provider on each
 * get() call. The method number chooses which type is built and what type the source value is cast
 * to.
 */
package ru.dalvoza.analytics.data.work

import android.content.Context
import androidx.work.WorkManager
import javax.inject.Provider as a_2
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation.ProlongResources
import ru.dalvoza.syrinix.main.presentation.SyriNixListView
import ru.dalvoza.person.presentation.EditPersonScreen
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogAnalytics
import ru.dalvoza.region.select.ContextHolder
import dagger.internal.Factory as c_2
import javax.inject.Provider as g_2

// Builds one of several dependencies from the source, selected by method.
class ServiceProvider<T : Any>(
        source: g_2<*>,
        private val method: Int,
) : c_2<T> {

    /**
     * The source value's type is not checked here, so each branch casts it. If the source does not
     * match the branch, get() throws ClassCastException.
     */
    private val source: a_2<*> = source

    /**
     * Method 0 builds RxWorkManager from a WorkManager, and methods 1 to 4 build the other listed
     * types. Any other number falls through to ContextHolder, so method 7 builds a ContextHolder
     * from a Context.
     */
    override fun get(): T = when (method) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            RxWorkManager(source.get() as WorkManager) as T
        }
        1 -> {
            @Suppress("UNCHECKED_CAST")
            ProlongResources(source.get() as Context) as T
        }
        2 -> {
            @Suppress("UNCHECKED_CAST")
            SyriNixListView(source.get() as Context) as T
        }
        3 -> {
            @Suppress("UNCHECKED_CAST")
            EditPersonScreen(source.get() as Context) as T
        }
        4 -> {
            @Suppress("UNCHECKED_CAST")
            CatalogAnalytics(source.get() as EventTracker) as T
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            ContextHolder(source.get() as Context) as T
        }
    }
}
