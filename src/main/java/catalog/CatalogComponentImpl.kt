/*
 * Holds the catalog screen's graph as assignable provider fields, plus small provider classes that
 * each pull one dependency from the app or data component. Every lateinit field must be assigned
 * before getCatalogScreen is called, because that call resolves only the final view model factory
 * provider. The nested providers keep their component and call its accessor on every get(), with
 * no caching of their own. Dagger's non-null check makes a null from any accessor fail at once
 * with NullPointerException.
 */
package catalog

import android.content.Context
import app.catalog2.CatalogProvider
import app.checkout.CheckDataSource
import app.di2.AppComponent
import appinfo.ApplicationInfo
import com.arkivanov.mvikotlin.core.store.StoreFactory
import dagger.internal.Preconditions
import javax.inject.Provider
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.data.di.DataComponent
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.cart.AddProductToCartApplicationAware
import ru.dalvoza.domain.cart.AddProductToCartFactory
import ru.dalvoza.domain.cart.CartProductsProvider
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.cart.GetCartProducts
import ru.dalvoza.domain.catalog.AddFavoriteProduct
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.FavoriteChangesUseCase
import ru.dalvoza.domain.catalog.GetCategory
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogAnalytics
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogViewModelImpl
import ru.dalvoza.domain.profile.employee.ProfileDataSource as EmployeeProfileDataSource

/**
 * The catalog screen's dependency graph, filled in field by field by CatalogInjector. Its field
 * names are the injector's; each holds the provider that CatalogStoreDependencies takes in the
 * same position. The nested providers read the app and data components on every get().
 */
class CatalogComponentImpl : CatalogProvider {
    /**
     * Each lateinit field throws UninitializedPropertyAccessException if it is read before it is
     * assigned.
     */
    lateinit var applicationInfoProvider: Provider<ApplicationInfo>
    lateinit var storeFactoryProvider: Provider<StoreFactory>
    lateinit var catalogDataSourceProvider: Provider<CatalogDataSource>
    lateinit var favoritesSyncUseCaseFactory: Provider<FavoriteChangesUseCase>
    lateinit var authDataSourceProvider: Provider<AuthDataSource>
    lateinit var addFavoriteProductFactory: Provider<AddFavoriteProduct>
    lateinit var favoriteChangesUseCaseFactory: Provider<RemoveFavoriteProductUseCase>
    lateinit var removeFavoriteProductUseCaseFactory: Provider<IsProductsInFavorite>
    lateinit var cartDataSourceProvider: Provider<CartService>
    lateinit var getCartProductsFactory: Provider<GetCartProducts>
    lateinit var cartProductsProviderFactory: Provider<CartProductsProvider>
    lateinit var analyticsServiceProvider: Provider<CatalogAnalytics>
    lateinit var isProductsInFavoriteFactory: Provider<GetCategory>
    lateinit var applicationProvider: Provider<CoroutineDispatchers>
    /**
     * Unlike the other fields, this one holds the factory instance itself rather than a Provider,
     * so callers use it directly instead of through get().
     */
    lateinit var addProductToCartFactory: AddProductToCartFactory
    lateinit var addCatalogProductProvider: Provider<EmployeeProfileDataSource>
    lateinit var checkDataSourceProvider: Provider<CheckDataSource>
    lateinit var addProductToCartUseCaseFactory: Provider<AddProductToCartApplicationAware>
    lateinit var catalogPresenterFactoryProvider: Provider<CatalogViewModelImpl.ComponentFactory>

    /**
     * Resolves the provider on every call; a scoped provider returns the same factory each time,
     * an unscoped one a new factory.
     */
    override fun getCatalogScreen(): CatalogViewModelImpl.ComponentFactory = catalogPresenterFactoryProvider.get()

    /**
     * The first three nested providers read the app component; the ones after them read the data
     * component.
     */
    class ApplicationInfoProvider(private val component: AppComponent) : Provider<ApplicationInfo> {
        // checkNotNullFromComponent throws NullPointerException if database() returns null, so the
        // null never enters the graph.
        override fun get(): ApplicationInfo = Preconditions.checkNotNullFromComponent(component.database())
    }

    class ApplicationProvider(private val component: AppComponent) : Provider<CoroutineDispatchers> {
        /**
         * Returns the app component's rxBus() result as the CoroutineDispatchers, checked for null
         * in the same way.
         */
        override fun get(): CoroutineDispatchers = Preconditions.checkNotNullFromComponent(component.rxBus())
    }

    /** The context the catalog's string formatter is made with. */
    class AppDependencyProvider(private val component: AppComponent) : Provider<Context> {
        /**
         * Asks the app component for its context on every get() instead of holding one.
         */
        override fun get(): Context = Preconditions.checkNotNullFromComponent(component.context())
    }

    class CatalogDataSourceProvider(private val dataComponent: DataComponent) : Provider<CatalogDataSource> {
        /**
         * This and the data-component providers below all work the same way: one accessor call per
         * get(), nothing stored, and NullPointerException on a null result.
         */
        override fun get(): CatalogDataSource = Preconditions.checkNotNullFromComponent(dataComponent.catalogDomain())
    }

    class AuthDataSourceProvider(private val dataComponent: DataComponent) : Provider<AuthDataSource> {
        /**
         * authDomain() supplies the auth source on every call.
         */
        override fun get(): AuthDataSource = Preconditions.checkNotNullFromComponent(dataComponent.authDomain())
    }

    class ProfileDataSourceProvider(private val dataComponent: DataComponent) : Provider<ProfileDataSource> {
        /**
         * profileDomain() supplies the customer profile source.
         */
        override fun get(): ProfileDataSource = Preconditions.checkNotNullFromComponent(dataComponent.profileDomain())
    }

    class CartDataSourceProvider(private val dataComponent: DataComponent) : Provider<CartService> {
        /**
         * cartDomain() is returned here typed as CartService.
         */
        override fun get(): CartService = Preconditions.checkNotNullFromComponent(dataComponent.cartDomain())
    }

    class AnalyticsTrackerProvider(private val dataComponent: DataComponent) : Provider<EventTracker> {
        /**
         * provideAnalytics() is called anew for each get().
         */
        override fun get(): EventTracker = Preconditions.checkNotNullFromComponent(dataComponent.provideAnalytics())
    }

    /** The employee profile, which the retail add-to-cart reads the seller's shop from. */
    class AddCatalogProductProvider(private val dataComponent: DataComponent) : Provider<EmployeeProfileDataSource> {
        /**
         * employeeProfile is read as a property of the data component, unlike the function
         * accessors above it.
         */
        override fun get(): EmployeeProfileDataSource = Preconditions.checkNotNullFromComponent(dataComponent.employeeProfile)
    }

    class CheckDataSourceProvider(private val dataComponent: DataComponent) : Provider<CheckDataSource> {
        /**
         * Returns the data component's catalog property as the CheckDataSource.
         */
        override fun get(): CheckDataSource = Preconditions.checkNotNullFromComponent(dataComponent.catalog)
    }
}
