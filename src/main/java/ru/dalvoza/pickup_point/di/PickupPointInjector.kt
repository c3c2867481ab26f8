/*
 * Builds one PickupComponent lazily, on the first read of component, by wiring Dagger providers by
 * hand. The store factory and data source providers are set on the component first. They then go,
 * with a region use case, into the domain dependencies that feed the domain factory. That factory,
 * the code scanner provider and a view-model dependency provider then feed the view-model factory
 * stored on the component.
 */
package ru.dalvoza.pickup_point.di

import app.di7.ComponentHolder
import com.arkivanov.mvikotlin.core.store.StoreFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import pickup.PickupComponent
import ru.dalvoza.code_scanner.presentation.code.ScreenPresentationProvider
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.auth.AuthFlowFactory
import ru.dalvoza.syrinix.create.domain.CreateImportantDateDependencies
import ru.dalvoza.pickup_point.domain.PickupPointDomainFactory
import ru.dalvoza.pickup_point.presentation.PickupPointPresentationDependencies
import ru.dalvoza.pickup_point.presentation.PickupPointViewModelFactory
import factories.StoreModuleFactory as StoreFactoryProviderFactory
import modules.StoreModule as StoreFactoryModule

object PickupPointInjector {

    // Wires the pickup point component from the app and data components.
    val component: PickupComponent by lazy {
        val appComponent = ComponentHolder.component
        // The auth holder must be filled before component is first read; otherwise the non-null
        // assertion throws, and lazy retries on the next access.
        val authComponent = AuthComponent.Holder.instance!!

        val storeFactoryModule = StoreFactoryModule()
        val pickupComponent = PickupComponent()
        // DoubleCheck memoizes the provider, so every consumer shares one StoreFactory instance.
        pickupComponent.storeFactoryProvider = DoubleCheck.provider<StoreFactory>(
            StoreFactoryProviderFactory.create(
                storeFactoryModule,
                PickupComponent.StoreFactoryDependencyProvider(appComponent)
            )
        )
        pickupComponent.dataSourceProvider = PickupComponent.DataSourceProvider(authComponent)
        val getRegionProvider = AuthFlowFactory.create(PickupComponent.RegionDependencyProvider(authComponent))
        // This reads the two providers assigned above, so those assignments must stay before this
        // line.
        val storeFactoryDependencies = CreateImportantDateDependencies(
            pickupComponent.storeFactoryProvider,
            pickupComponent.dataSourceProvider,
            getRegionProvider
        )
        val domainFactoryProvider = InstanceFactory.create(PickupPointDomainFactory(storeFactoryDependencies))
        val codeScannerProvider = ScreenPresentationProvider(
            PickupComponent.ScannerDependencyProvider(appComponent),
            8
        )
        val presentationDependencies = PickupPointPresentationDependencies(
            domainFactoryProvider,
            codeScannerProvider,
            PickupComponent.ViewModelDependencyProvider(appComponent)
        )
        pickupComponent.viewModelFactoryProvider =
            InstanceFactory.create(PickupPointViewModelFactory(presentationDependencies))
        pickupComponent
    }
}
