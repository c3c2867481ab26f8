package ru.dalvoza.presentation.shops.about_new.di

import aboutshop.DaggerAboutShopComponent
import app.di7.ComponentHolder
import ru.dalvoza.data.di.DataComponentHolder

internal object NewAboutShopInjector {

    /**
     * Built once on first access; ComponentHolder must already hold the app component by then, or
     * this throws.
     */
    val component by lazy {
        val app = ComponentHolder.INSTANCE
            ?: throw RuntimeException("AppComponent must be initialized before get")

        val dataComponent = DataComponentHolder.INSTANCE

        DaggerAboutShopComponent.factory().create(app, dataComponent)
    }
}
