/*
 * Creates one of three screen objects per get call according to kind: 0 gives o.s_2, 1 gives
 * o.t0_2, and anything else gives o.u0_2. Each is built from an action reporter, a data contract,
 * a delivery address result and a session store. All three constructors take these in the same
 * order. The default branch, however, reads the session store from the third slot and the address
 * result from the fourth, the reverse of kinds 0 and 1.
 */
package app.di3;

import spay.sdk.internal.pb_2;

public final class ScreenFactory implements vh.c_2 {
   public final int kind;

   public final ProviderFactory3 firstProvider;
   public final mi.a_2 secondProvider;
   public final mi.a_2 thirdProvider;
   public final mi.a_2 fourthProvider;

   public ScreenFactory(ProviderFactory3 firstProvider, vh.g_2 secondProvider, mi.a_2 thirdProvider, mi.a_2 fourthProvider, int kind) {
      this.kind = kind;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
      this.thirdProvider = thirdProvider;
      this.fourthProvider = fourthProvider;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0: {
            ActionReporter reporter = (ActionReporter) firstProvider.get();
            pb_2 dataContract = (pb_2) secondProvider.get();
            DeliveryAddressResult addressResult = (DeliveryAddressResult) thirdProvider.get();
            SessionStore sessionStore = (SessionStore) fourthProvider.get();
            return new o.s_2(dataContract, addressResult, sessionStore, reporter);
         }
         case 1: {
            ActionReporter reporter = (ActionReporter) firstProvider.get();
            pb_2 dataContract = (pb_2) secondProvider.get();
            DeliveryAddressResult addressResult = (DeliveryAddressResult) thirdProvider.get();
            SessionStore sessionStore = (SessionStore) fourthProvider.get();
            return new o.t0_2(dataContract, addressResult, sessionStore, reporter);
         }
         // The order coordinator's kind-2 instance passes sessionStore third and
         // deliveryAddressResult fourth to match this branch. Passing them the other way round
         // would fail the casts with ClassCastException.
         default: {
            ActionReporter reporter = (ActionReporter) firstProvider.get();
            pb_2 dataContract = (pb_2) secondProvider.get();
            SessionStore sessionStore = (SessionStore) thirdProvider.get();
            DeliveryAddressResult addressResult = (DeliveryAddressResult) fourthProvider.get();
            return new o.u0_2(dataContract, addressResult, sessionStore, reporter);
         }
      }
   }
}
