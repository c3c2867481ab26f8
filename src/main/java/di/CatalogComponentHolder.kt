package di

import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.customer.presentation.cart.order.directionlink.domain.DirectionLinkDependencies
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.domain.auth.AuthFlowUseCase
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployee
import ru.dalvoza.domain.catalog.CatalogCacheUseCase
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStoreFactory
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStoreFactoryProvider
import ru.dalvoza.presentation.catalog.groups.presentation.CatalogGroupsDependencies
import ru.dalvoza.presentation.catalog.groups.presentation.CatalogGroupsPresenterFactory
import ru.dalvoza.presentation.catalog.groups.presentation.CatalogGroupsViewModelImpl

/**
 * The catalog screens' component, built once over the data component (`AuthComponent.Holder`)
 * when a catalog screen first asks for it.
 */
object CatalogComponentHolder {

    @Volatile
    private var component: CatalogGroupsComponent? = null

    @Synchronized
    fun getOrCreate(): CatalogGroupsComponent =
        component ?: CatalogGroupsComponent(requireNotNull(AuthComponent.Holder.instance) {
            "DataComponent must be initialized before the catalog component"
        }).also { component = it }

    fun get(): CatalogGroupsComponent = getOrCreate()
}

/**
 * The catalog groups screen's providers: CatalogGroupsStoreFactoryProvider reads the store
 * factory's six dependencies from a DirectionLinkDependencies by position.
 */
class CatalogGroupsComponent(dataComponent: DataComponentImpl) {

    val catalogGroupsPresenterAssistedFactory: CatalogGroupsViewModelImpl.Factory = CatalogGroupsPresenterFactory(
        CatalogGroupsDependencies(
            Provider { dataComponent.eventBus() },
            Provider<CatalogGroupsStoreFactory.Provider> {
                CatalogGroupsStoreFactoryProvider(
                    DirectionLinkDependencies(
                        Provider { DefaultStoreFactory() },
                        Provider { dataComponent.eventBus() },
                        Provider { AuthFlowUseCase(dataComponent.authDomain()) },
                        Provider { dataComponent.database() },
                        Provider { GetCurrentEmployee(dataComponent.employeeProfile) },
                        Factory { CatalogCacheUseCase(dataComponent.catalogDomain()) },
                    )
                )
            },
        )
    )
}
