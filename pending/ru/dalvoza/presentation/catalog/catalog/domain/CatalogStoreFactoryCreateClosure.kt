package ru.dalvoza.presentation.catalog.catalog.domain

import d7.SimpleBootstrapper
import d7.Store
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
            segment = fj.a_2.d(
                when (arguments) {
                    is CatalogArguments.Category -> arguments.segments
                    is CatalogArguments.Collection -> arguments.segments
                    else -> emptySet()
                }
            ),
            // Without a sort in the arguments the catalog falls back to popular products
            sortType = when (arguments) {
                is CatalogArguments.Category -> arguments.sortType
                is CatalogArguments.Collection -> arguments.sortType
                else -> null
            } ?: ProductsSort.POPULAR,
        )
    },
    bootstrapper = SimpleBootstrapper(CatalogStoreFactory.Action.Init),
    executorFactory = CatalogStoreFactoryCreateClosure1x1(factory),
    reducer = CatalogStoreFactory.ReducerImpl,
)
