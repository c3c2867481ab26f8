/*
 * Builds, on first access to component, a DependencyHolder holding a shared StoreFactory provider
 * and a provider for the stories view model factory. ComponentHolder must be initialized and
 * AuthComponent.Holder.instance must be set before that first access.
 */
package ru.dalvoza.stories.di

import app.di7.ComponentHolder
import com.arkivanov.mvikotlin.core.store.StoreFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method.ReclamationMethodDependencies
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.stories.domain.StoriesStoreFactory
import ru.dalvoza.stories.domain.StoriesUseCaseFactory
import ru.dalvoza.stories.presentation.StoriesDependencies
import ru.dalvoza.stories.presentation.StoriesViewModelFactory
import modules.StoreModule as StoreFactoryModule
import factories.StoreModuleFactory as ProvideStoreFactoryFactory
import storiescomponent.DependencyHolder

object StoriesInjector {
    /**
     * Kotlin lazy is synchronized by default, so only one thread builds the holder. If the block
     * throws, nothing is cached and the next access runs it again.
     */
    val component: Lazy<DependencyHolder> = lazy {
        if (!ComponentHolder.isInitialized()) {
            throw RuntimeException("AppComponent must be initialized before get")
        }
        val appComponent = ComponentHolder.component

        // requireNotNull throws IllegalArgumentException when the auth component has not been set.
        val dataComponent = requireNotNull(AuthComponent.Holder.instance)

        val storeFactoryModule = StoreFactoryModule()
        val holder = DependencyHolder()

        // DoubleCheck keeps the first StoreFactory it creates, so every consumer of this provider
        // shares one instance.
        val storeFactoryProvider = DoubleCheck.provider<StoreFactory>(
            ProvideStoreFactoryFactory.create(
                storeFactoryModule,
                DependencyHolder.AppComponentProvider(appComponent)
            )
        )
        holder.storeFactoryProvider = storeFactoryProvider

        val promotionDataSourceProvider = DependencyHolder.AuthComponentProvider(dataComponent)
        val storiesStoreFactoryDelegate = ReclamationMethodDependencies(
            storeFactoryProvider,
            promotionDataSourceProvider
        )
        // InstanceFactory wraps an already-built object as a Provider that returns that same
        // object on every get.
        val storiesStoreFactoryProvider = InstanceFactory.create<StoriesStoreFactory.Factory>(
            StoriesUseCaseFactory(storiesStoreFactoryDelegate)
        )
        val storiesDependencies = StoriesDependencies(storiesStoreFactoryProvider)
        holder.storiesDependenciesProvider = InstanceFactory.create(StoriesViewModelFactory(storiesDependencies))

        holder
    }
}
