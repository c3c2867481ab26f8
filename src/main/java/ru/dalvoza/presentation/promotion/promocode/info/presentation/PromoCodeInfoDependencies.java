/*
 * Wraps one provider of PromocodeInfoStoreFactory.Factory, kept unresolved so the factory is
 * fetched only when a view model is created.
 */
package ru.dalvoza.presentation.promotion.promocode.info.presentation;

import javax.inject.Provider;
import ru.dalvoza.presentation.promotion.promocode.info.domain.PromocodeInfoStoreFactory;

public final class PromoCodeInfoDependencies {

    public final Provider<PromocodeInfoStoreFactory.Factory> factoryProvider;

    public PromoCodeInfoDependencies(Provider<PromocodeInfoStoreFactory.Factory> storeFactoryDependenciesPool) {
        this.factoryProvider = storeFactoryDependenciesPool;
    }
}
