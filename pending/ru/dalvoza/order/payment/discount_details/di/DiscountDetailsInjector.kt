package ru.dalvoza.order.payment.discount_details.di

import app.di7.ComponentHolder
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import discount.DiscountComponent
import discountdata.DiscountDataSource
import discountmodule.DiscountModule
import moduleprovider.ModuleProviderFactory
import ru.dalvoza.code_scanner.presentation.code.ScreenPresentationProvider
import ru.dalvoza.data.di.DataComponent
import ru.dalvoza.order.payment.discount_details.domain.DiscountDetailsUseCaseFactory
import ru.dalvoza.order.payment.discount_details.presentation.DiscountDetailsDependencies
import ru.dalvoza.order.payment.discount_details.presentation.DiscountDetailsPresenterFactory

object DiscountDetailsInjector {

    /**
     * Built once on first access and shared by every later reader of component.
     */
    val component = lazy {
        // The app component must already be registered in ComponentHolder before this lazy value
        // is first read.
        val appComponent = ComponentHolder.getComponent()
        // fails if the data component has not been initialized yet
        DataComponent.Holder.INSTANCE

        val module = DiscountModule()
        val discountComponent = DiscountComponent()
        // DoubleCheck makes the module provider create its value once, so the data source and the
        // store share one instance.
        val moduleProvider = DoubleCheck.provider(
            ModuleProviderFactory.create(module, DiscountComponent.StoreDependencies(appComponent))
        )
        discountComponent.moduleProvider = moduleProvider
        val useCaseFactory = InstanceFactory.create(
            DiscountDetailsUseCaseFactory(DiscountDataSource(moduleProvider))
        )
        val dependencies = DiscountDetailsDependencies(
            useCaseFactory,
            ScreenPresentationProvider(DiscountComponent.PresenterDependencies(appComponent), 5),
            DiscountComponent.RxSourceProvider(appComponent)
        )
        // The presenter factory is set after moduleProvider so both fields are filled before the
        // component is returned.
        discountComponent.presenterFactoryProvider = InstanceFactory.create(
            DiscountDetailsPresenterFactory(dependencies)
        )
        discountComponent
    }
}
