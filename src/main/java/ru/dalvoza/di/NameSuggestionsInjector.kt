/*
 * Lazily builds the name-suggestions view-model graph. A profile provider and a cached store
 * factory feed ReclamationReasonDependencies, whose ReasonNameSuggestionsFactory is joined with a
 * ServiceFactory in NameSuggestionsDependencies. The result is the NameSuggestionsViewModelFactory
 * in contextHolder. Reading component.value before ComponentHolder is initialized throws a
 * RuntimeException.
 */
package ru.dalvoza.di

import app.di7.ComponentHolder
import ru.dalvoza.core.rx.CoroutineDispatchers as AppCoroutineDispatchers
import store.StoreFactory
import ru.dalvoza.address.autocomplete.presentation.ServiceFactory
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason.ReclamationReasonDependencies
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.di.TasksPresentationProviderImpl as NameSuggestionsComponent
import ru.dalvoza.domain.NameSuggestionsStoreFactory
import ru.dalvoza.domain.ReasonNameSuggestionsFactory
import ru.dalvoza.presentation.NameSuggestionsDependencies
import ru.dalvoza.presentation.NameSuggestionsViewModelFactory

object NameSuggestionsInjector {
    val component = lazy {
        val appComponent = ComponentHolder.takeIf { it.isInitialized() }?.component
            ?: throw RuntimeException("AppComponent must be initialized before get")
        val dataProvider = AuthComponent.Holder.instance
        val coroutineDispatchers = AppCoroutineDispatchers()
        val component = NameSuggestionsComponent()

        component.profileComponent = NameSuggestionsComponent.ProfileProvider(dataProvider)
        // rxSchedulerProvider holds the DoubleCheck-cached store factory, so one instance is
        // shared by every consumer.
        component.rxSchedulerProvider = dagger.internal.DoubleCheck.provider(
            StoreFactory.create(
                coroutineDispatchers,
                NameSuggestionsComponent.ConfigFactory(appComponent),
            ),
        )
        // The explicit type argument makes this provider typed as
        // NameSuggestionsStoreFactory.Factory rather than the concrete
        // ReasonNameSuggestionsFactory.
        val reasonNameSuggestions = dagger.internal.InstanceFactory.create<NameSuggestionsStoreFactory.Factory>(
            ReasonNameSuggestionsFactory(
                ReclamationReasonDependencies(
                    component.profileComponent,
                    component.rxSchedulerProvider,
                ),
            ),
        )
        // The ServiceFactory is created inline here and is reachable only through this view-model
        // factory.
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

        // The lazy block's last expression becomes component.value.
        component
    }
}
