/*
 * Gathers the app-wide sources that the favourites feature builds on. Each nested class is a
 * javax.inject Provider. Its get() asks one of the two constructor components for an object on
 * every call. The component itself holds only these wrappers and one lazily built favourite lists
 * repository. createFeatureComponent passes this instance to FeatureComponent2, which reads these
 * fields.
 */
package ru.dalvoza.di

import app.di7.RouterProvider
import javax.inject.Provider as DataSourceProvider
import mapkit.MapKitRefCounter
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.catalog.FavoriteListApi
import ru.dalvoza.data.catalog.FavoriteListRepository
import ru.dalvoza.domain.catalog.favorite.FavoriteListDataSource
import ru.dalvoza.domain.auth.AuthDataSource as AuthDomain
import ru.dalvoza.domain.catalog.CatalogDataSource as CatalogDomain
import ru.dalvoza.domain.profile.ProfileDataSource as ProfileDomain

class AppComponent(
    module: MapKitRefCounter,
    val analyticsSource: app.di2.AppComponent,
    val dataComponent: ru.dalvoza.data.di.AuthComponent
) {

    private val self = this

    val rxSchedulers = RxSchedulersProvider(analyticsSource)

    val authDataSource = AuthDomainProvider(dataComponent)
    /**
     * Unlike the other sources, this one is built over the MapKitRefCounter passed in, not over
     * dataComponent.
     */
    val favoritesDataSource = RouterProvider(module)
    val catalogDataSource = CatalogDomainProvider(dataComponent)
    val profileDataSource = ProfileDomainProvider(dataComponent)
    val analyticsDataSource = AnalyticsDomainProvider(dataComponent)

    /** The customer's favourite lists, one source for every favourites screen (its changes reach them all). */
    val favoriteListSource: FavoriteListDataSource by lazy {
        // Built once, on first read, under lazy's default synchronized mode, so every reader
        // shares one repository. The Retrofit API and the event bus are fetched from dataComponent
        // at that moment.
        FavoriteListRepository(dataComponent.retrofitApi().create(FavoriteListApi::class.java), dataComponent.eventBus())
    }

    fun createFeatureComponent(): FeatureComponent2 = FeatureComponent2(self)

    class RxSchedulersProvider(
        private val analyticsSource: app.di2.AppComponent
    ) : DataSourceProvider<RxSchedulers> {
        // Delegates to the app component's eventBus() on each get(); nothing is cached here.
        override fun get(): RxSchedulers = analyticsSource.eventBus()
    }

    class AuthDomainProvider(
        private val dataComponent: ru.dalvoza.data.di.AuthComponent
    ) : DataSourceProvider<AuthDomain> {
        override fun get(): AuthDomain = dataComponent.authDomain()
    }

    class CatalogDomainProvider(
        private val dataComponent: ru.dalvoza.data.di.AuthComponent
    ) : DataSourceProvider<CatalogDomain> {
        override fun get(): CatalogDomain = dataComponent.catalogDomain()
    }

    class ProfileDomainProvider(
        private val dataComponent: ru.dalvoza.data.di.AuthComponent
    ) : DataSourceProvider<ProfileDomain> {
        override fun get(): ProfileDomain = dataComponent.profileDomain()
    }

    class AnalyticsDomainProvider(
        private val dataComponent: ru.dalvoza.data.di.AuthComponent
    ) : DataSourceProvider<EventTracker> {
        override fun get(): EventTracker = dataComponent.provideAnalytics()
    }
}
