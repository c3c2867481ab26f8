/*
 * Holds the PersonComponent for the edit-person screen, built once on first read of
 * component.value. Kotlin's default lazy is synchronized, so concurrent first reads still build a
 * single graph. The build creates a cached StoreFactory provider from PersonModule and the app
 * component. That provider feeds ProlongMessageFormatter together with two providers over the data
 * component. The formatter goes into PersonDomainFactory, which with a ServiceProvider forms the
 * presentation dependencies behind the view model factory. The component receives both the store
 * provider and the view model factory provider.
 */
package ru.dalvoza.person.di

import app.di7.ComponentHolder
import com.arkivanov.mvikotlin.core.store.StoreFactory
import ru.dalvoza.person.presentation.EditPersonScreen
import factories.StoreModuleFactory as ModuleFactory
import modules.StoreModule as PersonModule
import person.PersonComponent
import dagger.internal.DoubleCheck as CachedProvider
import dagger.internal.InstanceFactory as InstanceProvider
import ru.dalvoza.analytics.data.work.ServiceProvider
import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongMessageFormatter
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.person.domain.PersonDomainFactory
import ru.dalvoza.person.presentation.PersonViewModelAssistedFactory
import ru.dalvoza.person.presentation.PersonViewModelFactory
import ru.dalvoza.person.presentation.PersonPresentationDependencies

object EditPersonInjector {

    // The component graph is wired by hand from the app and data components.
    val component: Lazy<PersonComponent> = lazy {
        val appComponent = ComponentHolder.component
        val dataComponent = AuthComponent.Holder.instance
        val personModule = PersonModule()
        val component = PersonComponent()
        // DoubleCheck.provider memoizes the factory's result, so the component and the formatter
        // share one StoreFactory rather than each get creating a new one.
        val moduleProvider = CachedProvider.provider<StoreFactory>(
            ModuleFactory.create(personModule, PersonComponent.AppDependency(appComponent))
        )
        component.moduleProvider = moduleProvider
        val prolongMessageFormatter = ProlongMessageFormatter(
            moduleProvider,
            PersonComponent.FragmentProvider(dataComponent),
            PersonComponent.PresenterProvider(dataComponent)
        )
        // InstanceFactory.create wraps an already-built object; every get returns this same
        // PersonDomainFactory.
        val domainFactoryProvider = InstanceProvider.create(PersonDomainFactory(prolongMessageFormatter))
        val serviceProvider = ServiceProvider<EditPersonScreen>(PersonComponent.ProvidersAppProvider(appComponent), 3)
        val viewModelFactory = PersonViewModelFactory(PersonPresentationDependencies(domainFactoryProvider, serviceProvider))
        component.viewModelFactoryProvider = InstanceProvider.create(PersonViewModelAssistedFactory(viewModelFactory))
        // The lambda's last expression is the fully wired component, which becomes the cached lazy
        // value.
        component
    }

}
