/*
 * Holds the home screen's graph as public provider fields, plus nested providers that each read
 * one dependency from the app or data component. The fields start as null and must be assigned
 * before homeFactory is called. Each nested provider keeps its component and calls one accessor
 * per get(), with no caching of its own. Dagger's null check makes it throw NullPointerException
 * when the accessor gives null.
 */
package component;

import app.di2.AppComponent;
import appinfo.ApplicationInfo;
import com.arkivanov.mvikotlin.core.store.StoreFactory;
import javax.inject.Provider;
import ru.dalvoza.data.di.DataComponentImpl;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.catalog.AddFavoriteProduct;
import ru.dalvoza.domain.catalog.CatalogDataSource;
import ru.dalvoza.domain.catalog.IsProductsInFavorite;
import ru.dalvoza.domain.profile.ProfileDataSource;
import ru.dalvoza.domain.promotion.BannerRepository;
import ru.dalvoza.home.presentation.HomeViewModelImpl;

/**
 * The home screen's graph, filled by HomeInjector: the providers it wires and the view model
 * factory the fragment asks for.
 */
public final class HomeComponentImpl {
    /**
     * These are plain Java fields, so an unassigned one is simply null; the failure comes only
     * when something calls get() on it.
     */
    public Provider<StoreFactory> storeFactoryProvider;
    public Provider<BannerRepository> homeDataSourceProvider;
    public Provider<CatalogDataSource> catalogDataSourceProvider;
    public Provider<AuthDataSource> favoritesDataSourceProvider;
    public Provider<IsProductsInFavorite> isProductsInFavoriteFactory;
    public Provider<AddFavoriteProduct> addFavoriteProductFactory;
    public Provider<HomeViewModelImpl.Factory> homeViewModelFactoryProvider;

    public HomeViewModelImpl.Factory homeFactory() {
        // Throws NullPointerException if homeViewModelFactoryProvider was never assigned.
        // Otherwise a scoped provider gives the same factory on every call.
        return homeViewModelFactoryProvider.get();
    }

    /** The app's settings, which the store factory is made with. */
    public static final class StoreFactoryProvider implements Provider<ApplicationInfo> {
        /**
         * Keeping the component here means database() is called at each get(), not at
         * construction.
         */
        private final AppComponent appComponent;

        public StoreFactoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ApplicationInfo get() {
            // checkNotNullFromComponent throws NullPointerException when database() returns null,
            // so a missing binding fails here instead of later inside the store factory.
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.database());
        }
    }

    /** The banner repository (the home page's banner places and the stories history). */
    public static final class HomeDataSourceProvider implements Provider<BannerRepository> {
        /**
         * Every data-component provider below keeps the data component and reads it again on each
         * get().
         */
        private final DataComponentImpl dataComponent;

        public HomeDataSourceProvider(DataComponentImpl dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public BannerRepository get() {
            // promotionDomain() is read anew on every get(), and the call fails with
            // NullPointerException if it returns null.
            return dagger.internal.Preconditions.checkNotNullFromComponent(dataComponent.promotionDomain());
        }
    }

    public static final class CatalogDataSourceProvider implements Provider<CatalogDataSource> {
        private final DataComponentImpl dataComponent;

        public CatalogDataSourceProvider(DataComponentImpl dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public CatalogDataSource get() {
            // catalogDomain() is called on each get() and null-checked like the others.
            return dagger.internal.Preconditions.checkNotNullFromComponent(dataComponent.catalogDomain());
        }
    }

    /** The auth source that the favourite use cases read the signed-in profile from. */
    public static final class FavoritesDataSourceProvider implements Provider<AuthDataSource> {
        private final DataComponentImpl dataComponent;

        public FavoritesDataSourceProvider(DataComponentImpl dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public AuthDataSource get() {
            // authDomain() supplies the source on each get(), with the same null check.
            return dagger.internal.Preconditions.checkNotNullFromComponent(dataComponent.authDomain());
        }
    }

    public static final class ProductsDataSourceProvider implements Provider<ProfileDataSource> {
        private final DataComponentImpl dataComponent;

        public ProductsDataSourceProvider(DataComponentImpl dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public ProfileDataSource get() {
            // profileDomain() supplies the profile source, null-checked in the same way.
            return dagger.internal.Preconditions.checkNotNullFromComponent(dataComponent.profileDomain());
        }
    }
}
