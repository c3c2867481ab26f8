/*
 * Lazily builds the about-shop component once, from the app component and the auth data component,
 * which must exist by first access.
 */
package ru.dalvoza.presentation.shops.about_new.di

import aboutshop.DaggerAboutShopComponent
import app.di7.ComponentHolder
import ru.dalvoza.data.di.AuthComponent

internal object NewAboutShopInjector {

    val component = lazy {
        val app = ComponentHolder.component

        val dataComponent = requireNotNull(AuthComponent.Holder.instance)

        DaggerAboutShopComponent.factory().create(app, dataComponent)
    }
}
