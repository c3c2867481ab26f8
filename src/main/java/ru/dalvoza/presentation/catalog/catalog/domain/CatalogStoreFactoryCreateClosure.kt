package ru.dalvoza.presentation.catalog.catalog.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.domain.catalog.sort.ProductsSort
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogFeature.Effect
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogFeature.Intent2
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogFeature.State
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogArguments

/**
 * Implementation of [CatalogFeature].
 */
class CatalogStoreFactoryCreateClosure(
    factory: CatalogStoreFactory,
) : CatalogFeature, Store<Intent2, State, Effect> by factory.storeFactory.create(
    name = "CatalogStore",
    initialState = factory.arguments.let { arguments ->
        State.Initial(
            segment = (
                when (arguments) {
                    is CatalogArguments.CategorySegmentsArguments -> arguments.segments
                    is CatalogArguments.SlugSegmentsArguments -> arguments.segments
                    else -> emptySet()
                }
            ).toImmutableList(),
            // Without a sort in the arguments the catalog falls back to popular products
            sortType = when (arguments) {
                is CatalogArguments.CategorySegmentsArguments -> arguments.sort
                is CatalogArguments.SlugSegmentsArguments -> arguments.sort
                else -> null
            } ?: ProductsSort.POPULAR,
        )
    },
    bootstrapper = SimpleBootstrapper(CatalogStoreFactory.Intent2.Initialize),
    executorFactory = CatalogStoreFactoryCreateClosure1x1(factory),
    reducer = CatalogStoreFactory.CatalogReducer,
)
