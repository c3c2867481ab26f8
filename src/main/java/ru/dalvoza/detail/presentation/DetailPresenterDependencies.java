/*
 * Bundles the two providers that the shop detail component factory reads.
 */
package ru.dalvoza.detail.presentation;

import javax.inject.Provider;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.detail.domain.ShopDetailStoreFactory;

public final class DetailPresenterDependencies {
    public final Provider<ShopDetailStoreFactory.Factory> detailInteractorProvider;
    public final Provider<CoroutineDispatchers> rxSchedulerProvider;

    /**
     * The first parameter is a raw Provider assigned unchecked, so it must yield a
     * ShopDetailStoreFactory.Factory, or a ClassCastException surfaces where the value is read.
     */
    public DetailPresenterDependencies(Provider prolongComponent, Provider<CoroutineDispatchers> dispatchersProvider) {
        this.detailInteractorProvider = prolongComponent;
        this.rxSchedulerProvider = dispatchersProvider;
    }
}
