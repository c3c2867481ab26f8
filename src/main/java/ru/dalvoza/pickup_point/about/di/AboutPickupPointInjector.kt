/*
 * Builds the Dagger component for the about-pickup-point screen once, on first access of
 * component, from the shared app component and the data component kept in Holder.
 */
package ru.dalvoza.pickup_point.about.di

import app.di7.ComponentHolder
import pickup.about.AboutPickupPointComponent
import pickup.about.DaggerAboutPickupPointComponent
import ru.dalvoza.data.di.AuthComponent.Holder

object AboutPickupPointInjector {
    val component by lazy { make() }

    private fun make(): AboutPickupPointComponent {
        // Throws if the app component has not been initialized yet
        val appComponent = ComponentHolder.component

        // Fails with a NullPointerException if Holder.instance has not been set yet.
        val dataComponent = Holder.instance!!

        return DaggerAboutPickupPointComponent
            .builder()
            .appComponent(appComponent)
            .dataComponent(dataComponent)
            .build()
    }
}
