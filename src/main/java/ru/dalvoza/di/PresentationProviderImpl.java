/*
 * Holds the cart presentation factory plus the providers and use case factories around it, in
 * public fields that this class never assigns. Eight typed providers wrap component methods:
 * analytics, auth, cart, catalog, profile and promotion come from a DataComponentImpl, and config
 * and context from an AppComponent. getPresentation reads presentationHolder when called and casts
 * its value to CartViewModelImpl.CartComponentFactory. Each provider's get() asks its component on
 * every call and uses Dagger's null check, so it throws NullPointerException rather than return
 * null.
 */
package ru.dalvoza.di;

import android.content.Context;

import appinfo.ApplicationInfo;
import app.di2.AppComponent;
import javax.inject.Provider;
import ru.dalvoza.data.di.AuthComponent;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.data.di.AuthComponent;
import ru.dalvoza.data.di.DataComponentImpl;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.auth.AuthDataSourceProvider;
import ru.dalvoza.domain.auth.AuthProviderFactory;
import ru.dalvoza.domain.auth.AuthUseCaseFactory;
import ru.dalvoza.domain.cart.AddProductToCartUseCaseFactory2;
import ru.dalvoza.domain.cart.CartForProductsUseCaseFactory;
import ru.dalvoza.domain.cart.CartService;
import ru.dalvoza.domain.cart.GetCartProductsFactory;
import ru.dalvoza.domain.cart.UpdateProductCountUseCaseFactory;
import ru.dalvoza.domain.cart.UpdateProductOptionsUseCaseFactory;
import ru.dalvoza.domain.catalog.AddFavoriteProductFactory;
import ru.dalvoza.domain.catalog.CatalogDataSource;
import ru.dalvoza.domain.catalog.FavoriteChangesUseCaseFactory;
import ru.dalvoza.domain.catalog.IsProductsInFavoriteFactory;
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase_Factory;
import ru.dalvoza.domain.profile.ProfileDataSource;
import ru.dalvoza.domain.promotion.BannerRepository;
import ru.dalvoza.presentation.CartViewModelImpl;
import ru.dalvoza.presentation.cart.AvailableCartUseCaseProvider;
import com.arkivanov.mvikotlin.core.store.StoreFactory;

public final class PresentationProviderImpl implements PresentationProvider {
    /**
     * Each field stays null until code outside this class sets it. Only presentationHolder is read
     * here.
     */
    public PresentationProviderImpl.AuthProvider authProvider;
    public AuthProviderFactory authProviderFactory;
    public AuthUseCaseFactory authUseCase;
    public AvailableCartUseCaseProvider availableCartUseCase;
    public AddProductToCartUseCaseFactory2 addProductToCart;
    /**
     * Holds the AnalyticsProvider, which yields the EventTracker from the data component.
     */
    public AnalyticsProvider analyticsHolder;
    public CartForProductsUseCaseFactory cartForProducts;
    /**
     * Holds the cart service provider, while cartRepository holds a GetCartProductsFactory.
     */
    public CartProvider cartProvider;
    public GetCartProductsFactory cartRepository;
    public FavoriteChangesUseCaseFactory favoriteChanges;
    /**
     * catalogRepository holds an AddFavoriteProductFactory, and catalogStore holds a
     * RemoveFavoriteProductUseCase_Factory.
     */
    public AddFavoriteProductFactory catalogRepository;
    public RemoveFavoriteProductUseCase_Factory catalogStore;
    public CatalogProvider catalogProvider;
    /**
     * isProductsInFavorite, updateProductCount and updateProductOptions are typed to their
     * concrete factory classes, so each can hold only that factory.
     */
    public IsProductsInFavoriteFactory isProductsInFavorite;
    public UpdateProductCountUseCaseFactory updateProductCount;
    public UpdateProductOptionsUseCaseFactory updateProductOptions;
    public PresentationProviderImpl.PromotionProvider promotionProvider;
    /**
     * productFeatureProvider is typed Provider<StoreFactory>. presentationHolder, sentryHolder and
     * presenterHolder are raw providers whose values need a cast, as getPresentation does.
     */
    public Provider<StoreFactory> productFeatureProvider;
    public Provider presentationHolder;
    public Provider sentryHolder;
    public Provider presenterHolder;
    /**
     * Holds an AuthDataSourceProvider, which is separate from the AuthProvider nested class held
     * in authProvider.
     */
    public AuthDataSourceProvider authRepository;

    /**
     * This is a typed Provider<EventTracker>, so its users need no cast. It keeps the
     * DataComponentImpl itself rather than an interface view of it.
     */
    public static final class AnalyticsProvider implements Provider<EventTracker> {
        public final DataComponentImpl appComponent;

        public AnalyticsProvider(DataComponentImpl dataComponentImpl) {
            this.appComponent = dataComponentImpl;
        }

        @Override
        public EventTracker get() {
            EventTracker eventTracker = this.appComponent.provideAnalytics();
            dagger.internal.Preconditions.checkNotNullFromComponent(eventTracker);
            return eventTracker;
        }
    }

    public static final class AuthProvider implements Provider<AuthDataSource> {
        public final DataComponentImpl appComponent;

        public AuthProvider(DataComponentImpl dataComponentImpl) {
            this.appComponent = dataComponentImpl;
        }

        @Override
        public AuthDataSource get() {
            // The auth data source comes from authDomain() and is exposed through the authProvider
            // field.
            AuthDataSource authDataSource = this.appComponent.authDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(authDataSource);
            return authDataSource;
        }
    }

    public static final class CartProvider implements Provider<CartService> {
        public final DataComponentImpl appComponent;

        public CartProvider(DataComponentImpl dataComponentImpl) {
            this.appComponent = dataComponentImpl;
        }

        @Override
        public CartService get() {
            // The cart service comes from cartDomain() and is asked for on each get().
            CartService cartService = this.appComponent.cartDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(cartService);
            return cartService;
        }
    }

    public static final class CatalogProvider implements Provider<CatalogDataSource> {
        public final DataComponentImpl appComponent;

        public CatalogProvider(DataComponentImpl dataComponentImpl) {
            this.appComponent = dataComponentImpl;
        }

        @Override
        public CatalogDataSource get() {
            // The catalog source comes from catalogDomain().
            CatalogDataSource catalogDataSource = this.appComponent.catalogDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(catalogDataSource);
            return catalogDataSource;
        }
    }

    public static final class ConfigProvider implements Provider<ApplicationInfo> {
        public final AppComponent appComponent;

        public ConfigProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ApplicationInfo get() {
            // Config and context come from app.di2.AppComponent, not from the data component:
            // ConfigProvider reads database(), and ContextProvider reads context().
            ApplicationInfo applicationInfo = this.appComponent.database();
            dagger.internal.Preconditions.checkNotNullFromComponent(applicationInfo);
            return applicationInfo;
        }
    }

    public static final class ContextProvider implements Provider<Context> {
        public final AppComponent appComponent;

        public ContextProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Context get() {
            Context context = this.appComponent.context();
            dagger.internal.Preconditions.checkNotNullFromComponent(context);
            return context;
        }
    }

    public static final class ProfileProvider implements Provider<ProfileDataSource> {
        public final DataComponentImpl appComponent;

        public ProfileProvider(DataComponentImpl dataComponentImpl) {
            this.appComponent = dataComponentImpl;
        }

        @Override
        public ProfileDataSource get() {
            // The profile source comes from profileDomain(), as in the other profile providers
            // here.
            ProfileDataSource profileDataSource = this.appComponent.profileDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(profileDataSource);
            return profileDataSource;
        }
    }

    public static final class PromotionProvider implements Provider<BannerRepository> {
        public final DataComponentImpl appComponent;

        public PromotionProvider(DataComponentImpl dataComponentImpl) {
            this.appComponent = dataComponentImpl;
        }

        @Override
        public BannerRepository get() {
            // The BannerRepository is read through promotionDomain().
            BannerRepository bannerRepository = this.appComponent.promotionDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(bannerRepository);
            return bannerRepository;
        }
    }

    @Override
    public CartViewModelImpl.CartComponentFactory getPresentation() {
        // Throws NullPointerException if presentationHolder is unset, and ClassCastException if
        // its value is another type.
        return (CartViewModelImpl.CartComponentFactory) this.presentationHolder.get();
    }
}
