/*
 * Builds the catalog screens' objects by hand from an AppComponent, a DataComponent and a
 * MapKitRefCounter. Small provider classes wrap single reads from the two components, and the
 * component creates each of them once. It passes those providers into the search presenter, the
 * product scanner component and the catalog groups view-model factory. The providers hold no value
 * of their own, so every get() reads its component again. The companion get() returns the one
 * instance that ComponentHolder keeps for the process.
 */
package app.catalog.di

import android.content.Context
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import dagger.internal.Factory
import ru.dalvoza.customer.presentation.cart.order.directionlink.domain.DirectionLinkDependencies
import ru.dalvoza.domain.auth.AuthFlowUseCase
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployee
import ru.dalvoza.domain.catalog.CatalogCacheUseCase
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStoreFactory
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStoreFactoryProvider
import ru.dalvoza.presentation.catalog.groups.presentation.CatalogGroupsDependencies
import ru.dalvoza.presentation.catalog.groups.presentation.CatalogGroupsPresenterFactory
import ru.dalvoza.presentation.catalog.groups.presentation.CatalogGroupsViewModelImpl
import catalog.SearchUseCase
import catalog.SearchUseCaseProvider
import di.ProductScannerComponent
import ru.dalvoza.presentation.catalog.search.SearchMvpPresenter
import app.checkout.CheckDataSource
import app.checkout.CheckDataSourceHolderProvider
import app.di2.AppComponent
import app.di7.RouterProvider
import appinfo.ApplicationInfo
import javax.inject.Provider as DataSourceProvider
import mapkit.MapKitRefCounter
import dagger.internal.Preconditions
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.di.DataComponent
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.profile.employee.ProfileDataSource
import ru.dalvoza.address.autocomplete.presentation.ServiceFactory
import ru.dalvoza.presentation.catalog.product_scanner.ProductScannerDependencies

/**
 * Each nested provider reads from AppComponent or DataComponent when get() is called and runs the
 * value through Preconditions.checkNotNullFromComponent before returning it.
 */
class CatalogComponent(
  module: MapKitRefCounter,
  internal val component: AppComponent,
  internal val dataComponent: DataComponent
) {
  /**
   * Supplies the AppComponent's context.
   */
  class ContextProvider(
    private val component: AppComponent
  ) : DataSourceProvider<Context> {
    override fun get(): Context {
      // checkNotNullFromComponent throws if the component hands back null, so a missing binding
      // fails at this read rather than later, where the value is used.
      return component.context().also { Preconditions.checkNotNullFromComponent(it) }
    }
  }

  /**
   * Supplies ApplicationInfo, taken from the AppComponent's database() call.
   */
  internal class ProfileProvider(
    private val component: AppComponent
  ) : DataSourceProvider<ApplicationInfo> {
    override fun get(): ApplicationInfo {
      return component.database().also { Preconditions.checkNotNullFromComponent(it) }
    }
  }

  /**
   * Supplies RxSchedulers, taken from the AppComponent's eventBus() call.
   */
  internal class RxProvider(
    private val component: AppComponent
  ) : DataSourceProvider<RxSchedulers> {
    override fun get(): RxSchedulers {
      return component.eventBus().also { Preconditions.checkNotNullFromComponent(it) }
    }
  }

  /**
   * Supplies the DataComponent's employeeProfile as a ProfileDataSource.
   */
  internal class EmployeeProvider(
    private val dataComponent: DataComponent
  ) : DataSourceProvider<ProfileDataSource> {
    override fun get(): ProfileDataSource {
      return dataComponent.employeeProfile.also { Preconditions.checkNotNullFromComponent(it) }
    }
  }

  /**
   * Supplies a CheckDataSource, taken from the DataComponent's catalog property.
   */
  internal class GoProvider(
    private val dataComponent: DataComponent
  ) : DataSourceProvider<CheckDataSource> {
    override fun get(): CheckDataSource {
      return dataComponent.catalog.also { Preconditions.checkNotNullFromComponent(it) }
    }
  }

  /**
   * Supplies CoroutineDispatchers, taken from the AppComponent's rxBus() call.
   */
  internal class CoreRxProvider(
    private val component: AppComponent
  ) : DataSourceProvider<CoroutineDispatchers> {
    override fun get(): CoroutineDispatchers {
      return component.rxBus().also { Preconditions.checkNotNullFromComponent(it) }
    }
  }

  /**
   * Supplies a CatalogDataSource from the DataComponent's catalogDomain() call; the search
   * presenter, the scanner and the groups store all read through it.
   */
  class CatalogProvider(
    private val dataComponent: DataComponent
  ) : DataSourceProvider<CatalogDataSource> {
    override fun get(): CatalogDataSource {
      return dataComponent.catalogDomain().also { Preconditions.checkNotNullFromComponent(it) }
    }
  }

  /**
   * Points back at this same instance.
   */
  internal val self: CatalogComponent = this

  /**
   * The component creates each provider field once, and every factory method below shares them;
   * because they cache nothing, what is shared is only the route to the source component.
   */
  internal val coreRxProvider = CoreRxProvider(component)

  internal val employeeProvider = EmployeeProvider(
    dataComponent
  )

  internal val goProvider = GoProvider(
    dataComponent
  )

  internal val catalogProvider = CatalogProvider(
    dataComponent
  )

  internal val contextProvider = ContextProvider(component)

  internal val profileProvider = ProfileProvider(component)

  internal val rxProvider = RxProvider(component)

  /**
   * Wraps the MapKitRefCounter passed to the constructor, which is its only use; it goes to the
   * scanner dependencies as their last argument.
   */
  internal val scannerModule = RouterProvider(module)

  /** The search screen's presenter (SearchFragment), over the catalog data source. */
  fun searchPresenter(): SearchMvpPresenter =
    SearchMvpPresenter(SearchUseCase(catalogProvider.get()), catalogProvider.get(), rxProvider.get())

  /** The product scanner's component (ProductScannerScreens), over this component's providers. */
  fun searchProductScannerPresenterFactory(): ProductScannerComponent = ProductScannerComponent(
    ProductScannerDependencies(
      coreRxProvider, employeeProvider, CheckDataSourceHolderProvider(goProvider), SearchUseCaseProvider(catalogProvider),
      ServiceFactory(contextProvider, 3), profileProvider, rxProvider, scannerModule
    )
  )

  /**
   * The catalog groups screen's view models (CatalogGroupsFragment): CatalogGroupsStoreFactoryProvider
   * reads the store factory's six dependencies from a DirectionLinkDependencies by position.
   */
  val catalogGroupsPresenterAssistedFactory: CatalogGroupsViewModelImpl.Factory = CatalogGroupsPresenterFactory(
    CatalogGroupsDependencies(
      rxProvider,
      DataSourceProvider<CatalogGroupsStoreFactory.Provider> {
        // This lambda runs on each get() of the outer provider, so each request builds a new
        // CatalogGroupsStoreFactoryProvider and DirectionLinkDependencies. The nested lambdas and
        // the Factory then build a new DefaultStoreFactory, AuthFlowUseCase, GetCurrentEmployee or
        // CatalogCacheUseCase on each of their own get() calls.
        CatalogGroupsStoreFactoryProvider(
          DirectionLinkDependencies(
            DataSourceProvider { DefaultStoreFactory() },
            rxProvider,
            DataSourceProvider { AuthFlowUseCase(dataComponent.authDomain()) },
            profileProvider,
            DataSourceProvider { GetCurrentEmployee(employeeProvider.get()) },
            Factory { CatalogCacheUseCase(catalogProvider.get()) },
          )
        )
      },
    )
  )

  /**
   * Lets callers reach the shared component without touching ComponentHolder. Whichever
   * AppComponent and DataComponent exist at the first call are the ones it keeps.
   */
  companion object {
    /** The process's component ([ComponentHolder]), made on first use (the home tab's scanner may open first). */
    fun get(): CatalogComponent = ComponentHolder.getOrCreate()
  }
}
