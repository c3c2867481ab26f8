/*
 * Builds an OrderScreenInteractor from five sources, asking each again on every get, so each call
 * returns a new interactor.
 */
package app.di3;

import spay.sdk.internal.OrderScreenInteractor;
import spay.sdk.internal.SPayDataContract;

public final class OrderProvider implements vh.c_2 {
    public final mi.a_2<ProfileDataStore> profileStoreProvider;
    public final mi.a_2<PersistentDataStore> persistentStoreProvider;
    public final mi.a_2<SPayInteractorHolder> interactorProvider;
    public final mi.a_2<SPayDataContract> contractProvider;
    public final mi.a_2<SessionStore> sessionStoreProvider;

    /**
     * interactorProvider is a PresenterFactory2, which yields the SPayInteractorHolder used here
     * only when it was built with id 0.
     */
    public OrderProvider(ProfileDataStoreFactory profileStoreProvider, SPayRepositoryProvider persistentStoreProvider, PresenterFactory2 interactorProvider, vh.g_2 contractProvider, mi.a_2 sessionStoreProvider) {
        this.profileStoreProvider = profileStoreProvider;
        this.persistentStoreProvider = persistentStoreProvider;
        this.interactorProvider = interactorProvider;
        this.contractProvider = contractProvider;
        this.sessionStoreProvider = sessionStoreProvider;
    }

    @Override
    public final Object get() {
        // Values are fetched in the interactor's argument order: profile store, persistent store,
        // interactor holder, contract, session store.
        ProfileDataStore profileDataStore = this.profileStoreProvider.get();
        PersistentDataStore persistentDataStore = this.persistentStoreProvider.get();
        SPayInteractorHolder sPayInteractorHolder = this.interactorProvider.get();
        SPayDataContract sPayDataContract = this.contractProvider.get();
        SessionStore sessionStore = this.sessionStoreProvider.get();
        return new OrderScreenInteractor(profileDataStore, persistentDataStore, sPayInteractorHolder, sPayDataContract, sessionStore);
    }
}
