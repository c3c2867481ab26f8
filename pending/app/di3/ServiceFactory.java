/*
 * Produces one of five objects per get call, chosen by kind, each from the two stored providers.
 * Kind 0 gives a ProblemRouterHolder, 1 an SPayViewModel2, 2 a WorkManagerAnalyticsJobRepository,
 * 3 an AboutPresenterImpl, and any other kind a NewAboutShopStoreFactory. Both providers are asked
 * again on each call and their values cast to the types the chosen branch needs.
 */
package app.di3;

import app.about.AboutPresenterImpl;
import app.about.AboutView;
import app.about.ResourceProvider;

import spay.sdk.internal.pb_2;

import ru.dalvoza.analytics.data.WorkManagerAnalyticsJobRepository;
import ru.dalvoza.analytics.data.work.RxWorkManager;
import ru.dalvoza.domain.shop.ShopsDataSource;
import ru.dalvoza.presentation.base.ViewHolderBaseKt;
import ru.dalvoza.presentation.shops.about_new.domain.NewAboutShopStoreFactory;

public final class ServiceFactory implements vh.c_2 {
   public final int kind;

   public final mi.a_2 firstProvider;
   public final mi.a_2 secondProvider;

   public ServiceFactory(vh.g_2 firstProvider, mi.a_2 secondProvider, int kind) {
      this.kind = kind;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0: {
            // The order coordinator builds kind 0 over a kind-1 UseCaseFactory, so that factory's
            // product must be an AnalyticsEvent for this cast to succeed.
            AnalyticsEvent event = (AnalyticsEvent) firstProvider.get();
            pb_2 dataContract = (pb_2) secondProvider.get();
            return new ProblemRouterHolder(event, dataContract);
         }
         case 1: {
            PaymentApi api = (PaymentApi) firstProvider.get();
            DeliveryAddressResult addressResult = (DeliveryAddressResult) secondProvider.get();
            return new SPayViewModel2(api, addressResult);
         }
         case 2: {
            androidx.work.r_2 workManager = (androidx.work.r_2) firstProvider.get();
            RxWorkManager manager = (RxWorkManager) secondProvider.get();
            return new WorkManagerAnalyticsJobRepository(workManager, manager);
         }
         case 3: {
            ResourceProvider resources = (ResourceProvider) firstProvider.get();
            // The presenter is built from resources alone. The second provider supplies only the
            // view passed to injectView, after construction and before return.
            AboutPresenterImpl presenter = new AboutPresenterImpl(resources);
            ViewHolderBaseKt.injectView(presenter, (AboutView) secondProvider.get());
            return presenter;
         }
         default: {
            d7.f_2 storeFactory = (d7.f_2) firstProvider.get();
            ShopsDataSource shops = (ShopsDataSource) secondProvider.get();
            return new NewAboutShopStoreFactory(storeFactory, shops);
         }
      }
   }
}
