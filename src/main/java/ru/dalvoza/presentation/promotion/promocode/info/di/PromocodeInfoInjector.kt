/*
 * Builds the promo code info Dagger component lazily on first access, from the app and auth
 * components.
 */
package ru.dalvoza.presentation.promotion.promocode.info.di

import app.di7.ComponentHolder
import promocodeinfo.DaggerPromocodeInfoComponent
import ru.dalvoza.data.di.AuthComponent

internal object PromocodeInfoInjector {

    internal val component by lazy {
        val appComponent = ComponentHolder.component
        // Throws if no auth component is held at first access.
        val authComponent = requireNotNull(AuthComponent.Holder.instance)
        DaggerPromocodeInfoComponent.factory().create(appComponent, authComponent)
    }
}
