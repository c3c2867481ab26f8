package ru.dalvoza.di.shops

import app.di7.ComponentHolder
import ru.dalvoza.data.di.AuthComponent
import app.di.shops2.ShopsComponent
import app.di.shops2.ShopsFeatureComponent
import app.reclamation2.IntEquality

/**
 * Process-wide entry point for the shops feature; callers reach the ShopsComponent through
 * INSTANCE rather than building their own.
 */
interface ShopFeatureComponent {
    val feature: ShopsComponent

    companion object {
        // Built on first access; the app component must already be set up by then
        val INSTANCE: ShopFeatureComponent by lazy {
            val app = ComponentHolder.component
            // The result is cached, so this one module and data component stay in use for the
            // process lifetime.
            ShopsFeatureComponent(
                IntEquality(),
                app,
                requireNotNull(AuthComponent.Holder.instance),
            )
        }
    }
}
