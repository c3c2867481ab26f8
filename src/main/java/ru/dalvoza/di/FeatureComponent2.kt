/*
 * Wires the favourites feature's use-case factories and presenter factories over the sources of
 * one AppComponent. Every field is built once, in declaration order, when the instance is created,
 * and later fields take earlier ones as inputs. The auth factories feed the pages and product
 * dependencies, and favoritesSync feeds isProductsInFavorite, which the product list and the list
 * details both use. The favourite-list providers read appComponent.favoriteListSource on each
 * call, so they share one lazy repository and create a fresh use case per get().
 */
package ru.dalvoza.di

import app.catalog.DelayedCompletableUseCaseProvider
import dagger.internal.InstanceFactory
import javax.inject.Provider
import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmOrderDependencies
import ru.dalvoza.domain.auth.AuthDataSourceProvider
import ru.dalvoza.domain.auth.AuthUseCaseFactory
import ru.dalvoza.domain.catalog.AddFavoriteProductFactory
import ru.dalvoza.domain.catalog.FavoriteChangesUseCaseFactory
import ru.dalvoza.domain.catalog.FavoritesSyncUseCaseFactory
import ru.dalvoza.domain.catalog.GetFavoriteProductsUseCaseFactory
import ru.dalvoza.domain.catalog.IsProductsInFavoriteFactory
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase_Factory
import ru.dalvoza.favorites.list.change.FavoritesChangeModule
import ru.dalvoza.favorites.list.details.FavoriteDetailsModule
import ru.dalvoza.favorites.product.FavoritesProductDependencies
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier_Factory
import usecase.AddFavoriteList
import usecase.CreateFavoriteList
import ru.dalvoza.domain.auth.AuthDataProxyUseCase
import ru.dalvoza.favorites.list.FavoriteListsPresenter
import usecase.GetFavoriteList
import usecase.GetFavoriteLists
import usecase.GetFavoriteListProducts
import usecase.GetFavoriteListTags
import usecase.ObserveFavoriteListChanges
import usecase.RemoveFavoriteList
import usecase.RenameFavoriteList

class FeatureComponent2(
    val appComponent: AppComponent
) {

    /**
     * Both auth factories wrap the same authDataSource provider. They are shared by the pages
     * dependencies, the product dependencies and favoriteListsPresenter.
     */
    val authRepository: AuthUseCaseFactory = AuthUseCaseFactory.create(appComponent.authDataSource)
    val authSession: AuthDataSourceProvider = AuthDataSourceProvider.createProvider(appComponent.authDataSource)
    /**
     * Built eagerly; InstanceFactory hands back this one FavoritePagesFactoryImpl on every get().
     */
    val confirmUseCase = InstanceFactory.create(FavoritePagesFactoryImpl(
        ConfirmOrderDependencies(
            appComponent.rxSchedulers,
            authRepository,
            authSession
        )
    ))

    val catalogRepository = GetFavoriteProductsUseCaseFactory(appComponent.authDataSource, appComponent.catalogDataSource)
    val addFavoriteProduct = AddFavoriteProductFactory.create(appComponent.authDataSource, appComponent.catalogDataSource)
    val removeFavoriteProduct = RemoveFavoriteProductUseCase_Factory.create(appComponent.authDataSource, appComponent.catalogDataSource)
    val favoriteChanges = FavoriteChangesUseCaseFactory.create(appComponent.catalogDataSource)
    /**
     * favoritesSync must stay declared above isProductsInFavorite. Property initializers run top
     * to bottom, so if it were declared later it would still be null when read here.
     */
    private val favoritesSync = FavoritesSyncUseCaseFactory.create(appComponent.authDataSource, appComponent.profileDataSource, appComponent.catalogDataSource)
    val isProductsInFavorite = IsProductsInFavoriteFactory.create(appComponent.catalogDataSource, appComponent.authDataSource, favoritesSync)
    /**
     * Private because it is used only as an input to the product dependencies below.
     */
    private val tabScreenAnalytics = TabScreenAnalyticsNotifier_Factory.create(appComponent.analyticsDataSource, appComponent.favoritesDataSource, appComponent.rxSchedulers)
    val favoritesPresenterFactory = InstanceFactory.create(FavoritesPresenterFactoryImpl(
        FavoritesProductDependencies(
            appComponent.rxSchedulers,
            appComponent.favoritesDataSource,
            catalogRepository,
            addFavoriteProduct,
            removeFavoriteProduct,
            authRepository,
            authSession,
            favoriteChanges,
            isProductsInFavorite,
            appComponent.analyticsDataSource,
            tabScreenAnalytics
        )
    ))

    /**
     * These providers each wrap the same favourite lists source and feed the list-change and
     * list-details modules.
     */
    private val favoriteListSource get() = appComponent.favoriteListSource
    /**
     * Built per call: no use case exists until the change module calls get(), and each call
     * returns a new instance.
     */
    val favoritesFacade = Provider { GetFavoriteListTags(favoriteListSource) }
    val favoritesAdder = Provider { CreateFavoriteList(favoriteListSource) }
    val favoritesRemover = Provider { RenameFavoriteList(favoriteListSource) }
    /**
     * The fifth provider, for AddFavoriteList, is inline rather than a field, so nothing else in
     * this component can reach it.
     */
    val favoriteListChangeFactory = InstanceFactory.create(FavoriteListChangeFactory2(
        FavoritesChangeModule(
            appComponent.rxSchedulers,
            favoritesFacade,
            favoritesAdder,
            favoritesRemover,
            Provider { AddFavoriteList(favoriteListSource) }
        )
    ))

    /**
     * favoriteListLoader observes changes, favoriteListSaver gets one list, favoriteListDeleter
     * gets that list's products and favoriteListRenamer removes a list. FavoriteDetailsModule
     * receives them in that order.
     */
    val favoriteListLoader = Provider { ObserveFavoriteListChanges(favoriteListSource) }
    val favoriteListSaver = Provider { GetFavoriteList(favoriteListSource) }
    val favoriteListDeleter = Provider { GetFavoriteListProducts(favoriteListSource) }
    val favoriteListRenamer = Provider { RemoveFavoriteList(favoriteListSource) }
    /**
     * Shares the isProductsInFavorite and removeFavoriteProduct factory instances with the product
     * list dependencies above.
     */
    val favoriteListDetailsFactory = InstanceFactory.create(FavoriteListDetailsFactory2(
        FavoriteDetailsModule(
            appComponent.rxSchedulers,
            favoriteListLoader,
            favoriteListSaver,
            favoriteListDeleter,
            favoriteListRenamer,
            isProductsInFavorite,
            removeFavoriteProduct,
            DelayedCompletableUseCaseProvider(appComponent.catalogDataSource)
        )
    ))

    /** The favourites' lists page's presenter (FavoriteListsFragment): the customer's lists over the same source. */
    fun favoriteListsPresenter() = FavoriteListsPresenter(
        appComponent.rxSchedulers.get(),
        ObserveFavoriteListChanges(favoriteListSource),
        authRepository.get() as AuthDataProxyUseCase,
        GetFavoriteLists(favoriteListSource),
    )
}
