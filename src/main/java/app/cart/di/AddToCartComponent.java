/*
 * Holds the providers behind the add-to-cart dialog's view-model factory and hands that factory
 * out through getDialogComponent. Each nested provider wraps one parent component, either the
 * AppComponent or DataComponentImpl. On every get() it asks that component for a single dependency
 * and passes the result through Dagger's null check, so a missing binding fails at the point it is
 * requested. The fields are public and filled from outside the class, and getDialogComponent reads
 * only dialogHolder, so that field must be set before the call.
 */
package app.cart.di;

import app.checkout.CheckDataSource;
import appinfo.ApplicationInfo;
import com.arkivanov.mvikotlin.core.store.StoreFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.di2.AppComponent;
import shops.EmployeeShopsDataSource;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.data.di.DataComponentImpl;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeShopFactory;
import ru.dalvoza.domain.cart.AddProductToCartFactory;
import ru.dalvoza.domain.cart.CartService;
import ru.dalvoza.domain.cart.PromoCodeSelectorFactory;
import ru.dalvoza.domain.catalog.CatalogDataSource;
import ru.dalvoza.domain.product.GetProductPricesFactory;
import ru.dalvoza.domain.profile.employee.ProfileDataSource;
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.AddProductToCartDialogViewModelImpl;

/**
 * No constructor is declared, so every field starts null until something outside assigns it, and
 * nothing here checks that they were assigned.
 */
public final class AddToCartComponent implements AddToCartComponentHolder {
   public AddToCartComponent.SchedulersProvider schedulersProvider;
   public AddToCartComponent.CartProvider cartProvider;
   public AddToCartComponent.ProfileProvider profileProvider;
   public AddToCartComponent.PricingProvider pricingProvider;
   /**
    * Unlike the nested provider fields above, this and the next three fields hold generated
    * factories from the domain packages.
    */
   public GetProductPricesFactory productProvider;
   public AddProductToCartFactory cartItemProvider;
   public AddToCartComponent.CatalogProvider catalogProvider;
   public GetCurrentEmployeeShopFactory sellerAuth;
   public PromoCodeSelectorFactory cartRepository;
   public AddToCartComponent.InfoProvider infoProvider;
   /**
    * Supplies the StoreFactory to whatever is wired to read it; nothing in this class calls it.
    */
   public Provider<StoreFactory> viewProvider;
   /**
    * Raw Factory type, so get() yields Object and getDialogComponent has to cast the result.
    */
   public Factory dialogHolder;

   /**
    * Forwards to dialogHolder on each call with no caching; an unset dialogHolder throws
    * NullPointerException, and an object of another type throws ClassCastException at the cast.
    */
   @Override
   public final AddProductToCartDialogViewModelImpl.Factory getDialogComponent() {
      return (AddProductToCartDialogViewModelImpl.Factory)this.dialogHolder.get();
   }

   /**
    * Gives out CoroutineDispatchers. It takes the AppComponent and reads the dispatchers from it;
    * no other member of it is called.
    */
   public static final class SchedulersProvider implements Provider<CoroutineDispatchers> {
      /**
       * Only stored here; the lookup happens in get(), so a null component is not noticed until
       * the first get().
       */
      public final AppComponent component;

      public SchedulersProvider(AppComponent component) {
         this.component = component;
      }

      @Override
      public final CoroutineDispatchers get() {
         CoroutineDispatchers dispatchers = this.component.rxBus();
         // Dagger's check throws NullPointerException if the component returned null, so the
         // failure shows here rather than in whichever object receives the dispatchers.
         Preconditions.checkNotNullFromComponent(dispatchers);
         return dispatchers;
      }
   }

   /**
    * Supplies the employee shop data source from the data component's getShops(); like the other
    * providers it keeps no state besides the component and fetches again on every get().
    */
   public static final class RegionProvider implements Provider<EmployeeShopsDataSource> {
      public final DataComponentImpl component;

      public RegionProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final EmployeeShopsDataSource get() {
         EmployeeShopsDataSource shops = this.component.getShops();
         Preconditions.checkNotNullFromComponent(shops);
         return shops;
      }
   }

   /**
    * Supplies the employee ProfileDataSource through getEmployeeProfile(); the profileProvider
    * field is of this type.
    */
   public static final class ProfileProvider implements Provider<ProfileDataSource> {
      public final DataComponentImpl component;

      public ProfileProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final ProfileDataSource get() {
         ProfileDataSource profile = this.component.getEmployeeProfile();
         Preconditions.checkNotNullFromComponent(profile);
         return profile;
      }
   }

   /**
    * The CheckDataSource is obtained through the data component's getCatalog() accessor; the
    * pricingProvider field is of this type.
    */
   public static final class PricingProvider implements Provider<CheckDataSource> {
      public final DataComponentImpl component;

      public PricingProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final CheckDataSource get() {
         CheckDataSource checkDataSource = this.component.getCatalog();
         Preconditions.checkNotNullFromComponent(checkDataSource);
         return checkDataSource;
      }
   }

   /**
    * ApplicationInfo is read through the AppComponent's database() accessor, and a null result is
    * rejected like the others.
    */
   public static final class InfoProvider implements Provider<ApplicationInfo> {
      public final AppComponent component;

      public InfoProvider(AppComponent component) {
         this.component = component;
      }

      @Override
      public final ApplicationInfo get() {
         ApplicationInfo info = this.component.database();
         Preconditions.checkNotNullFromComponent(info);
         return info;
      }
   }

   /**
    * Supplies CartService from the data component's cartDomain(); cartProvider holds an instance
    * of this class.
    */
   public static final class CartProvider implements Provider<CartService> {
      public final DataComponentImpl component;

      public CartProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final CartService get() {
         CartService cartService = this.component.cartDomain();
         Preconditions.checkNotNullFromComponent(cartService);
         return cartService;
      }
   }

   /**
    * Supplies CatalogDataSource from catalogDomain(); catalogProvider holds an instance of this
    * class.
    */
   public static final class CatalogProvider implements Provider<CatalogDataSource> {
      public final DataComponentImpl component;

      public CatalogProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final CatalogDataSource get() {
         CatalogDataSource catalog = this.component.catalogDomain();
         Preconditions.checkNotNullFromComponent(catalog);
         return catalog;
      }
   }

   /**
    * Supplies AuthDataSource from authDomain(), fetching it again on every get().
    */
   public static final class AuthProvider implements Provider<AuthDataSource> {
      public final DataComponentImpl component;

      public AuthProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final AuthDataSource get() {
         AuthDataSource auth = this.component.authDomain();
         Preconditions.checkNotNullFromComponent(auth);
         return auth;
      }
   }

   /**
    * Supplies the analytics EventTracker from provideAnalytics(), failing with
    * NullPointerException if the component returns null.
    */
   public static final class AnalyticsProvider implements Provider<EventTracker> {
      public final DataComponentImpl component;

      public AnalyticsProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final EventTracker get() {
         EventTracker tracker = this.component.provideAnalytics();
         Preconditions.checkNotNullFromComponent(tracker);
         return tracker;
      }
   }
}
