package ru.dalvoza.di

import app.di7.ComponentHolder
import dispatchers.AppCoroutineDispatchers
import mvi.StoreFactory
import ru.dalvoza.address.autocomplete.presentation.ServiceFactory
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason.ReclamationReasonDependencies
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.ReasonNameSuggestionsFactory
import ru.dalvoza.presentation.NameSuggestionsDependencies
import ru.dalvoza.presentation.NameSuggestionsViewModelFactory

/**
 * Lazily builds the name suggestions component on first access and throws if the app component is
 * not ready.
 */
object NameSuggestionsInjector {
    val component = lazy {
        val appComponent = ComponentHolder.INSTANCE
            ?: throw RuntimeException("AppComponent must be initialized before get")
        val dataProvider = AuthComponent.Holder.INSTANCE
        val coroutineDispatchers = AppCoroutineDispatchers()
        val component = NameSuggestionsComponent()

        component.profileComponent = NameSuggestionsComponent.ProfileProvider(dataProvider)
        // Store built with a fresh dispatchers instance and this component's config.
        component.rxSchedulerProvider = dagger.internal.DoubleCheck.provider(
            StoreFactory.create(
                coroutineDispatchers,
                NameSuggestionsComponent.ConfigFactory(appComponent),
            ),
        )
        // Depends on both fields set above; assigning it earlier would pass unset values.
        val reasonNameSuggestions = dagger.internal.InstanceFactory.create(
            ReasonNameSuggestionsFactory(
                ReclamationReasonDependencies(
                    component.profileComponent,
                    component.rxSchedulerProvider,
                ),
            ),
        )
        // The view model factory combines the reason suggestions with a service factory over the
        // app context.
        component.contextHolder = dagger.internal.InstanceFactory.create(
            NameSuggestionsViewModelFactory(
                NameSuggestionsDependencies(
                    reasonNameSuggestions,
                    ServiceFactory(
                        NameSuggestionsComponent.ContextFactory(appComponent),
                        2,
                    ),
                ),
            ),
        )

        component
    }
}
