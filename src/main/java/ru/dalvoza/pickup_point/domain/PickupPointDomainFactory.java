/*
 * Supplies a PickupPointStoreFactory through getFactory, building it from three providers in a
 * CreateImportantDateDependencies object.
 */
package ru.dalvoza.pickup_point.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import pickuppoint.PickupPointRepository;
import ru.dalvoza.domain.auth.AuthObservableUseCase;
import ru.dalvoza.syrinix.create.domain.CreateImportantDateDependencies;

public final class PickupPointDomainFactory implements PickupPointStoreFactory.StoreFactoryProvider {

    public final CreateImportantDateDependencies dependencies;

    public PickupPointDomainFactory(CreateImportantDateDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public PickupPointStoreFactory getFactory() {
        // Go by the casts, not the field names: rxScheduler yields the StoreFactory,
        // presentationStore the PickupPointRepository and dateRepository the
        // AuthObservableUseCase. A new factory object is created on every call.
        return new PickupPointStoreFactory(
                (StoreFactory) dependencies.rxScheduler.get(),
                (PickupPointRepository) dependencies.presentationStore.get(),
                (AuthObservableUseCase) dependencies.dateRepository.get()
        );
    }
}
