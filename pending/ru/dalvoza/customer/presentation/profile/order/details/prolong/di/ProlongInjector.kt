package ru.dalvoza.customer.presentation.profile.order.details.prolong.di

import appcomponent.AppComponentHolder
import prolongcomponent.DaggerProlongComponent
import ru.dalvoza.data.di.DataComponentHolder

object ProlongInjector {

    /**
     * Built on first access and then shared by every caller for the life of the process.
     */
    val component by lazy {
        DaggerProlongComponent.factory().create(
            AppComponentHolder.get(),
            DataComponentHolder.INSTANCE,
        )
    }
}
