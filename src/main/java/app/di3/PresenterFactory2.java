/*
 * Builds one of three objects from two providers, chosen by the id given at construction. The
 * providers are untyped, and their values are cast only inside get.
 */
package app.di3;

import spay.sdk.internal.SPayDataContract;

import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.pickup_point.about.domain.AboutPickupPointStoreFactory;
import ru.dalvoza.presentation.choose.search.AddressChooseSearchPresenter;
import ru.dalvoza.presentation.choose.search.AddressChooseSearchStore;

import pickuppoint.PickupPointRepository;

public final class PresenterFactory2 implements dagger.internal.Factory<Object> {
    public final int id;
    public final javax.inject.Provider<?> firstProvider;
    public final javax.inject.Provider<?> secondProvider;

    public PresenterFactory2(javax.inject.Provider<?> firstProvider, javax.inject.Provider<?> secondProvider, int id) {
        this.id = id;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        // Id 0 gives an SPayInteractorHolder from a PaymentApi and a contract, as OrderProvider
        // expects. Id 1 gives an AboutPickupPointStoreFactory, and any other id an
        // AddressChooseSearchPresenter. A provider of the wrong type fails with ClassCastException
        // when get runs, not at construction.
        switch (this.id) {
            case 0:
                return new SPayInteractorHolder((PaymentApi) this.firstProvider.get(), (SPayDataContract) this.secondProvider.get());
            case 1:
                com.arkivanov.mvikotlin.core.store.StoreFactory storeFactory = (com.arkivanov.mvikotlin.core.store.StoreFactory) this.firstProvider.get();
                PickupPointRepository pickupPointRepository = (PickupPointRepository) this.secondProvider.get();
                return new AboutPickupPointStoreFactory(storeFactory, pickupPointRepository);
            default:
                AddressChooseSearchStore addressChooseSearchStore = (AddressChooseSearchStore) this.firstProvider.get();
                EventTracker eventTracker = (EventTracker) this.secondProvider.get();
                return new AddressChooseSearchPresenter(addressChooseSearchStore, eventTracker);
        }
    }
}
