/*
 * Builds a ProfileComponent by hand. It takes shared providers from the application-wide
 * ComponentHolder component and the AuthComponent holder instance, then fills the component's
 * provider fields one at a time. Later providers are built from earlier ones, so the order of
 * assignment matters: the scheduler and auth repository providers must be set before the factories
 * that read them. Data runs from the store dependencies, to a store factory provider, to a
 * presenter factory provider, which becomes the component's profileViewStateProvider.
 */
package ru.dalvoza.customer.presentation.newprofile.di

import app.di7.ComponentHolder
import app.di7.RouterProvider
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import app.reclamation2.IntEquality
import mapkit.MapKitRefCounter
import app.di.profile.ProfileComponent
import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileDependencies
import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStoreFactory
import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStoreFactoryProvider
import ru.dalvoza.customer.presentation.newprofile.presentation.NewProfilePresenterDependencies
import ru.dalvoza.customer.presentation.newprofile.presentation.NewProfilePresenterFactoryProvider
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.auth.AuthDataSourceFactory
import ru.dalvoza.domain.auth.LogoutFactory
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier_Factory
import ru.dalvoza.presentation.referral.GetWebHostFactory
import store.StoreFactory

object NewProfileInjector {
    // Wires the profile screen's dependency graph on first access.
    val component: Lazy<ProfileComponent> = lazy {
        val appComponent = ComponentHolder.component
        val dataComponent = AuthComponent.Holder.instance

        val intEquality = IntEquality()

        // Its only use below is as the argument to RouterProvider for the analytics tracker.
        val module = MapKitRefCounter()
        val component = ProfileComponent()

        component.rxSchedulerProvider = ProfileComponent.RxSchedulerProvider(appComponent)
        component.authRepositoryProvider = ProfileComponent.AuthRepositoryProvider(dataComponent)
        val authDataSourceProvider =
            AuthDataSourceFactory.create(component.authRepositoryProvider)
        component.referralPresenter =
            GetWebHostFactory.create(component.rxSchedulerProvider, authDataSourceProvider)
        // DoubleCheck.provider keeps the first instance it creates, so every consumer of
        // profileStateProvider gets that same object and not a fresh one.
        component.profileStateProvider = DoubleCheck.provider(
            StoreFactory.create(
                intEquality,
                ProfileComponent.SessionProvider(appComponent)
            )
        )
        component.profileRepositoryProvider = ProfileComponent.BonusRepositoryProvider(dataComponent)
        component.catalogProvider = ProfileComponent.CatalogProvider(dataComponent)
        component.analyticsProvider = ProfileComponent.AnalyticsProvider(dataComponent)

        component.analyticsTracker = TabScreenAnalyticsNotifier_Factory.create(
            component.analyticsProvider,
            RouterProvider(module),
            ProfileComponent.RxDisposableProvider(appComponent)
        )

        // This factory is kept in a local value, not on the component, so the profile store
        // reaches it only through NewProfileDependencies.
        val logoutFactory = LogoutFactory.create(
            component.rxSchedulerProvider,
            ProfileComponent.CommonUseCaseProvider(dataComponent),
            component.authRepositoryProvider,
            ProfileComponent.CartUseCaseProvider(dataComponent),
            ProfileComponent.CatalogUseCaseProvider(dataComponent),
            ProfileComponent.CoreStorageProvider(dataComponent),
            ProfileComponent.RegistrationUseCaseProvider(dataComponent),
            ProfileComponent.OrderUseCaseProvider(dataComponent),
            component.catalogProvider,
            component.analyticsProvider
        )

        val newProfileStoreFactoryProviderDependencies = NewProfileDependencies(
            component.rxSchedulerProvider,
            component.referralPresenter,
            component.profileStateProvider,
            component.authRepositoryProvider,
            component.profileRepositoryProvider,
            component.catalogProvider,
            component.analyticsTracker,
            logoutFactory
        )

        // InstanceFactory wraps an already built object as a provider that returns that same
        // instance each time. The type argument makes the provider typed as
        // NewProfileStoreFactory.StoreFactoryProvider.
        val newProfileStoreFactoryProvider = InstanceFactory.create<NewProfileStoreFactory.StoreFactoryProvider>(
            NewProfileStoreFactoryProvider(newProfileStoreFactoryProviderDependencies)
        )

        val newProfilePresenterFactoryProviderDependencies =
            NewProfilePresenterDependencies(
                newProfileStoreFactoryProvider,
                component.rxSchedulerProvider
            )

        val newProfilePresenterFactoryProvider =
            InstanceFactory.create(NewProfilePresenterFactoryProvider(newProfilePresenterFactoryProviderDependencies))

        // This is assigned last because the presenter factory depends on every provider built
        // above it.
        component.profileViewStateProvider = newProfilePresenterFactoryProvider

        // The lazy block's value is the populated component, which is cached for every later read.
        component
    }
}
