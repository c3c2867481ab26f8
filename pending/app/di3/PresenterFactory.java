/*
 * Builds one object per get call, with the branch fixed by kind: 0 creates an o.w_2 from all six
 * providers, 1 an AppPresenter, and any other kind a BonusHistoryPresenter. The two presenter
 * branches pass five provided values to the constructor. They then call
 * ViewHolderBaseKt.injectView with the new presenter and the view from the sixth provider, and
 * only then return it. Every branch asks its providers again on each call.
 */
package app.di3;

import spay.sdk.internal.pb_2;

import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.customer.presentation.AppPresenter;
import ru.dalvoza.customer.presentation.CustomerView;
import ru.dalvoza.customer.presentation.profile.bonus.BonusHistoryPresenter;
import ru.dalvoza.customer.presentation.profile.bonus.BonusHistoryView;
import ru.dalvoza.domain.auth.AuthSourceHolderUseCase;
import ru.dalvoza.domain.auth.Logout;
import ru.dalvoza.domain.common.CommonDataSource;
import ru.dalvoza.domain.profile.CommentsUseCase;
import ru.dalvoza.domain.profile.GetCurrentUser;
import ru.dalvoza.domain.profile.GetUserBonusPoints;
import ru.dalvoza.presentation.base.ViewHolderBaseKt;

public final class PresenterFactory implements vh.c_2 {
   /**
    * Only 0 and 1 have their own branches; 2, -1 or any other value builds a
    * BonusHistoryPresenter.
    */
   public final int kind;

   public final mi.a_2 firstProvider;
   public final mi.a_2 secondProvider;
   public final mi.a_2 thirdProvider;
   public final mi.a_2 fourthProvider;
   public final mi.a_2 fifthProvider;
   public final mi.a_2 sixthProvider;

   /**
    * Stores the providers without calling them. The first five arrive as vh.g_2 and the sixth as
    * mi.a_2, but all six are kept as mi.a_2.
    */
   public PresenterFactory(vh.g_2 firstProvider, vh.g_2 secondProvider, vh.g_2 thirdProvider, vh.g_2 fourthProvider,
         vh.g_2 fifthProvider, mi.a_2 sixthProvider, int kind) {
      this.kind = kind;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
      this.thirdProvider = thirdProvider;
      this.fourthProvider = fourthProvider;
      this.fifthProvider = fifthProvider;
      this.sixthProvider = sixthProvider;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         // The order coordinator uses this branch. It passes the data contract, reporter, payment
         // interactor, handler, a CoreModuleFactory over its platform module and the delivery
         // address result, in this slot order.
         case 0: {
            pb_2 dataContract = (pb_2) firstProvider.get();
            ActionReporter reporter = (ActionReporter) secondProvider.get();
            PaymentInteractor interactor = (PaymentInteractor) thirdProvider.get();
            o.h_2 handler = (o.h_2) fourthProvider.get();
            cu.a_2 dependency = (cu.a_2) fifthProvider.get();
            DeliveryAddressResult addressResult = (DeliveryAddressResult) sixthProvider.get();
            return new o.w_2(dataContract, reporter, interactor, handler, dependency, addressResult);
         }
         case 1: {
            RxSchedulers schedulers = (RxSchedulers) firstProvider.get();
            AuthSourceHolderUseCase authSourceHolder = (AuthSourceHolderUseCase) secondProvider.get();
            Logout logout = (Logout) thirdProvider.get();
            CommonDataSource commonDataSource = (CommonDataSource) fourthProvider.get();
            EventTracker eventTracker = (EventTracker) fifthProvider.get();
            AppPresenter presenter = new AppPresenter(schedulers, authSourceHolder, logout, commonDataSource, eventTracker);
            // The view is requested only after the presenter exists, so the sixth provider runs
            // last, and injectView always runs before the presenter is returned.
            ViewHolderBaseKt.injectView(presenter, (CustomerView) sixthProvider.get());
            return presenter;
         }
         // Mirrors kind 1, but uses bonus history use cases, a GetCurrentUser and a
         // BonusHistoryView.
         default: {
            RxSchedulers schedulers = (RxSchedulers) firstProvider.get();
            CommentsUseCase comments = (CommentsUseCase) secondProvider.get();
            GetCurrentUser currentUser = (GetCurrentUser) thirdProvider.get();
            GetUserBonusPoints points = (GetUserBonusPoints) fourthProvider.get();
            EventTracker eventTracker = (EventTracker) fifthProvider.get();
            BonusHistoryPresenter presenter = new BonusHistoryPresenter(schedulers, comments, currentUser, points, eventTracker);
            ViewHolderBaseKt.injectView(presenter, (BonusHistoryView) sixthProvider.get());
            return presenter;
         }
      }
   }
}
