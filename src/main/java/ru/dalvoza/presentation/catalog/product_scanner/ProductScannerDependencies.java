/*
 * Gathers nine providers for the product scanner. Eight come from the constructor, and the shared
 * PlaceholderProvider instance supplies the placeholder value. The constructor resolves nothing;
 * it only stores provider references for later get() calls.
 */
package ru.dalvoza.presentation.catalog.product_scanner;

import catalog.SearchUseCase;
import catalog.SearchUseCaseProvider;

import app.checkout.CheckDataSourceHolder;

import appinfo.ApplicationInfo;

import javax.inject.Provider;

import app.placeholder.PlaceholderProvider;
import app.placeholder.PlaceholderValue;

import ru.dalvoza.address.autocomplete.presentation.ServiceFactory;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.profile.employee.ProfileDataSource;
import ru.dalvoza.presentation.base.navigation.NavigationNotificator;

import app.di7.RouterProvider;

import app.catalog.di.CatalogComponent;

public final class ProductScannerDependencies {
    public final Provider<CoroutineDispatchers> cartProvider;
    public final Provider<NavigationNotificator> navigationProvider;
    public final Provider<PlaceholderValue> placeholderValueProvider;
    public final Provider<ProfileDataSource> profileProvider;
    public final Provider<RxSchedulers> repositoryProvider;
    public final Provider<CheckDataSourceHolder> rxProvider;
    public final Provider<ResourceManager> schedulerProvider;
    public final Provider<SearchUseCase> searchProvider;
    public final Provider<ApplicationInfo> userProvider;

    /**
     * Field names often match neither the parameter nor the carried type, so trace by type.
     * coreRxProvider feeds cartProvider with CoroutineDispatchers, employeeProvider feeds
     * profileProvider, profileProvider feeds userProvider with ApplicationInfo, and rxProvider
     * feeds repositoryProvider with RxSchedulers.
     */
    public ProductScannerDependencies(CatalogComponent.CoreRxProvider coreRxProvider, CatalogComponent.EmployeeProvider employeeProvider, Provider dataSourceProvider, SearchUseCaseProvider searchUseCaseProvider, ServiceFactory serviceFactory, CatalogComponent.ProfileProvider profileProvider, CatalogComponent.RxProvider rxProvider, RouterProvider routerProvider) {
        // The placeholder value is not injected; the shared instance is always used.
        PlaceholderProvider placeholderProvider = PlaceholderProvider.INSTANCE;
        this.cartProvider = coreRxProvider;
        this.profileProvider = employeeProvider;
        // This is a raw Provider argument, so its CheckDataSourceHolder type is not checked here.
        this.rxProvider = dataSourceProvider;
        this.searchProvider = searchUseCaseProvider;
        this.placeholderValueProvider = placeholderProvider;
        // The cast to a raw Provider throws ClassCastException at construction if the
        // ServiceFactory instance is not a Provider.
        this.schedulerProvider = (Provider) serviceFactory;
        this.userProvider = profileProvider;
        this.repositoryProvider = rxProvider;
        this.navigationProvider = routerProvider;
    }
}
