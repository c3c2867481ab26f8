/*
 * Holds one prolong component, built lazily on first access from the app component and the auth
 * component instances. That first access throws if no auth component instance exists.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.di

import app.di2.AppComponent
import prolongcomponent.DaggerProlongComponent
import ru.dalvoza.data.di.AuthComponent

object ProlongInjector {

    val component by lazy {
        DaggerProlongComponent.factory().create(
            AppComponent.Holder.instance,
            requireNotNull(AuthComponent.Holder.instance),
        )
    }
}
