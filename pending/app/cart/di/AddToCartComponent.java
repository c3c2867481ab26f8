package app.cart.di;

import app.checkout.CheckDataSource;
import app.core.CoreComponent;
import app.info.ApplicationInfo;
import app.inject.DataSourceProvider;
import app.inject.ProlongComponent;
import app.root.AppComponent;
import app.shops.EmployeeShopsDataSource;
import app.store.StoreFactory;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.data.di.DataComponent;
import ru.dalvoza.data.di.DataComponentImpl;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeShopFactory;
import ru.dalvoza.domain.cart.AddProductToCartFactory;
import ru.dalvoza.domain.cart.CartService;
import ru.dalvoza.domain.cart.PromoCodeSelectorFactory;
import ru.dalvoza.domain.catalog.CatalogDataSource;
import ru.dalvoza.domain.product.GetProductPricesFactory;
import ru.dalvoza.domain.profile.employee.ProfileDataSource;
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.AddProductToCartDialogComponentImpl;

/**
 * Holds the providers for the add-to-cart dialog. Every field is public and mutable, and none is
 * set here, so each one stays null until it is assigned from outside.
 */
public final class AddToCartComponent implements AddToCartComponentHolder {
   public AddToCartComponent.SchedulersProvider schedulersProvider;
   public AddToCartComponent.CartProvider cartProvider;
   public AddToCartComponent.ProfileProvider profileProvider;
   public AddToCartComponent.PricingProvider pricingProvider;
   public GetProductPricesFactory productProvider;
   public AddProductToCartFactory cartItemProvider;
   public AddToCartComponent.CatalogProvider catalogProvider;
   public GetCurrentEmployeeShopFactory sellerAuth;
   public PromoCodeSelectorFactory cartRepository;
   public AddToCartComponent.InfoProvider infoProvider;
   public DataSourceProvider<StoreFactory> viewProvider;
   /**
    * getDialogComponent reads dialogHolder, so it must be assigned before that call.
    */
   public ProlongComponent dialogHolder;

   @Override
   public final AddProductToCartDialogComponentImpl.Factory getDialogComponent() {
      return (AddProductToCartDialogComponentImpl.Factory)this.dialogHolder.instance;
   }

   /**
    * Gives out CoroutineDispatchers. It accepts an AppComponent but stores it as a CoreComponent,
    * so only CoreComponent methods are called on it.
    */
   public static final class SchedulersProvider implements DataSourceProvider {
      public final CoreComponent component;

      public SchedulersProvider(AppComponent component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         // get() calls the component each time, so a caller gets whatever the component returns
         // now.
         CoroutineDispatchers dispatchers = this.component.getRxBus();
         io.sentry.config.b_2.h(dispatchers);
         return dispatchers;
      }
   }

   /**
    * Gives out EmployeeShopsDataSource via getShops(). No field in this class holds a
    * RegionProvider.
    */
   public static final class RegionProvider implements DataSourceProvider {
      public final DataComponent component;

      public RegionProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         EmployeeShopsDataSource shops = this.component.getShops();
         io.sentry.config.b_2.h(shops);
         return shops;
      }
   }

   /**
    * Gives out the employee ProfileDataSource, looked up again on every get().
    */
   public static final class ProfileProvider implements DataSourceProvider {
      public final DataComponent component;

      public ProfileProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         ProfileDataSource profile = this.component.getEmployeeProfile();
         io.sentry.config.b_2.h(profile);
         return profile;
      }
   }

   /**
    * Although named for pricing, it returns the CheckDataSource that getCatalog() gives back.
    */
   public static final class PricingProvider implements DataSourceProvider {
      public final DataComponent component;

      public PricingProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         CheckDataSource checkDataSource = this.component.getCatalog();
         io.sentry.config.b_2.h(checkDataSource);
         return checkDataSource;
      }
   }

   /**
    * Gives out ApplicationInfo, which getDatabase() returns. It is looked up again on every get().
    */
   public static final class InfoProvider implements DataSourceProvider {
      public final CoreComponent component;

      public InfoProvider(AppComponent component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         ApplicationInfo info = this.component.getDatabase();
         io.sentry.config.b_2.h(info);
         return info;
      }
   }

   /**
    * Gives out CartService, looked up again on every get().
    */
   public static final class CartProvider implements DataSourceProvider {
      public final DataComponent component;

      public CartProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         CartService cartService = this.component.cartDomain();
         io.sentry.config.b_2.h(cartService);
         return cartService;
      }
   }

   /**
    * Gives out CatalogDataSource, looked up again on every get().
    */
   public static final class CatalogProvider implements DataSourceProvider {
      public final DataComponent component;

      public CatalogProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         CatalogDataSource catalog = this.component.catalogDomain();
         io.sentry.config.b_2.h(catalog);
         return catalog;
      }
   }

   /**
    * Gives out AuthDataSource. No field in this class holds an AuthProvider.
    */
   public static final class AuthProvider implements DataSourceProvider {
      public final DataComponent component;

      public AuthProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         AuthDataSource auth = this.component.authDomain();
         io.sentry.config.b_2.h(auth);
         return auth;
      }
   }

   /**
    * Gives out EventTracker. No field in this class holds an AnalyticsProvider.
    */
   public static final class AnalyticsProvider implements DataSourceProvider {
      public final DataComponent component;

      public AnalyticsProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         EventTracker tracker = this.component.provideAnalytics();
         io.sentry.config.b_2.h(tracker);
         return tracker;
      }
   }
}
