/*
 * Builds one of three objects on each get call, choosing the branch by the kind fixed at
 * construction: kind 0 builds an o9_2, kind 1 an AddressChooseMapStore, and any other kind an
 * AddressChooseSearchStore. Each branch asks all six providers for a value in field order, casts
 * each value to the type that branch's constructor expects and passes them on. The same slot
 * carries a different type for each kind. A caller must therefore pass providers laid out for the
 * kind it picks, or the casts fail with ClassCastException.
 */
package app.di3;

import app.rx.SingleFactory;

import spay.sdk.internal.o9_2;
import spay.sdk.internal.pb_2;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.address.choose.AddressChooseEventsMediator;
import ru.dalvoza.domain.address.choose.AddressHolder;
import ru.dalvoza.domain.auth.AuthObservableUseCase;
import ru.dalvoza.domain.order.SearchAddressesUseCase;
import ru.dalvoza.geocoder.domain.ReverseGeocode;
import ru.dalvoza.location.domain.GetCurrentAddress;
import ru.dalvoza.presentation.choose.map.AddressChooseMapStore;
import ru.dalvoza.presentation.choose.map.MapOptionsProvider;
import ru.dalvoza.presentation.choose.search.AddressChooseSearchStore;

public final class AddressStoreFactory implements vh.c_2 {
   /**
    * Set once in the constructor. Only 0 and 1 have their own branches; every other value, for
    * example 2 or -1, falls through to the default branch.
    */
   public final int kind;

   public final mi.a_2 firstProvider;
   public final mi.a_2 secondProvider;
   public final mi.a_2 thirdProvider;
   public final mi.a_2 fourthProvider;
   public final mi.a_2 fifthProvider;
   public final mi.a_2 sixthProvider;

   /**
    * Only stores the providers and does not call them, so nothing is built until get runs. The
    * first, second, third and sixth arrive typed as vh.g_2 but are kept as mi.a_2 fields.
    */
   public AddressStoreFactory(vh.g_2 firstProvider, vh.g_2 secondProvider, vh.g_2 thirdProvider, mi.a_2 fourthProvider,
         mi.a_2 fifthProvider, vh.g_2 sixthProvider, int kind) {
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
      // Each call asks every provider again, so whether two calls share any product depends on the
      // providers passed in.
      switch (this.kind) {
         // The order coordinator uses this branch: it passes the reporter, data contract, screen
         // dependencies, session store, delivery address result and handler providers in exactly
         // this slot order.
         case 0: {
            ActionReporter reporter = (ActionReporter) firstProvider.get();
            pb_2 dataContract = (pb_2) secondProvider.get();
            ScreenDependencies dependencies = (ScreenDependencies) thirdProvider.get();
            SessionStore sessionStore = (SessionStore) fourthProvider.get();
            DeliveryAddressResult addressResult = (DeliveryAddressResult) fifthProvider.get();
            o.h_2 handler = (o.h_2) sixthProvider.get();
            return new o9_2(reporter, dataContract, dependencies, sessionStore, addressResult, handler);
         }
         case 1: {
            AddressChooseEventsMediator mediator = (AddressChooseEventsMediator) firstProvider.get();
            ReverseGeocode reverseGeocode = (ReverseGeocode) secondProvider.get();
            GetCurrentAddress currentAddress = (GetCurrentAddress) thirdProvider.get();
            AddressHolder holder = (AddressHolder) fourthProvider.get();
            MapOptionsProvider mapOptions = (MapOptionsProvider) fifthProvider.get();
            RxSchedulers schedulers = (RxSchedulers) sixthProvider.get();
            return new AddressChooseMapStore(mediator, reverseGeocode, currentAddress, holder, mapOptions, schedulers);
         }
         // Reached by every kind other than 0 and 1. Here the schedulers come from the second
         // slot, whereas kind 1 takes them from the sixth.
         default: {
            SingleFactory singleFactory = (SingleFactory) firstProvider.get();
            RxSchedulers schedulers = (RxSchedulers) secondProvider.get();
            AddressChooseEventsMediator mediator = (AddressChooseEventsMediator) thirdProvider.get();
            SearchAddressesUseCase searchAddresses = (SearchAddressesUseCase) fourthProvider.get();
            AddressHolder holder = (AddressHolder) fifthProvider.get();
            AuthObservableUseCase authObservable = (AuthObservableUseCase) sixthProvider.get();
            return new AddressChooseSearchStore(singleFactory, schedulers, mediator, searchAddresses, holder, authObservable);
         }
      }
   }
}
