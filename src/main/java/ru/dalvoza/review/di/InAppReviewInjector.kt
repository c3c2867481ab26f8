/*
 * Lazily builds the review feature's dependency graph on first access to component, after checking
 * that the app and auth components exist. Parts are wired in order: an app provider, then a
 * memoized StoreFactory provider built from it, then a domain factory holder using both, and last
 * a presentation holder wrapping that domain factory.
 */
package ru.dalvoza.review.di

import app.di7.ComponentHolder as AppComponentHolder
import com.arkivanov.mvikotlin.core.store.StoreFactory
import components.InjectorComponents
import factories.StoreModuleFactory as ReviewModuleFactory
import dagger.internal.InstanceFactory as InstanceHolder
import dagger.internal.DoubleCheck as ProvidersHelper
import modules.StoreModule as ReviewModule
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method.ReclamationMethodDependencies
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.review.domain.InAppReviewStoreFactory
import ru.dalvoza.review.domain.ReviewDomainFactory
import ru.dalvoza.review.presentation.ReviewPresentationModule
import ru.dalvoza.review.presentation.ReviewViewModelFactory

object InAppReviewInjector {
    /**
     * Lazy initialization is synchronized by default, so the graph is built once; a thrown check
     * caches nothing, and the next access retries the block.
     */
    val component by lazy {
        if (!AppComponentHolder.isInitialized()) throw RuntimeException("AppComponent must be initialized before get")

        val appComponent = AppComponentHolder.component
        // Fails fast when the data component has not been set up yet
        requireNotNull(AuthComponent.Holder.instance)

        val module = ReviewModule()
        // apply returns the populated InjectorComponents, which becomes the lazy value.
        InjectorComponents().apply {
            appComponentHolder = InjectorComponents.AppComponentProvider(appComponent)
            // DoubleCheck memoizes, so all users share one StoreFactory; appComponentHolder must
            // be set before this line.
            dataSourceProvider = ProvidersHelper.provider<StoreFactory>(
                ReviewModuleFactory.create(module, appComponentHolder)
            )
            val domainFactory = InstanceHolder.create<InAppReviewStoreFactory.FactoryHolder>(
                ReviewDomainFactory(
                    ReclamationMethodDependencies(
                        dataSourceProvider,
                        appComponentHolder,
                    )
                )
            )
            prolongComponent = InstanceHolder.create(
                ReviewViewModelFactory(
                    ReviewPresentationModule(domainFactory)
                )
            )
        }
    }
}
