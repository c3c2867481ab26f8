package ru.dalvoza.presentation.promotion.promocode.info.presentation;

import ru.dalvoza.presentation.promotion.promocode.info.domain.PromocodeInfoStoreFactory;

/**
 * Holds only the store-factory provider for the promo-code info screen.
 */
public final class PromoCodeInfoDependencies {

    public final mi.a_2<PromocodeInfoStoreFactory.Factory> factoryProvider;

    public PromoCodeInfoDependencies(vh.d_2 storeFactoryDependenciesPool) {
        this.factoryProvider = storeFactoryDependenciesPool;
    }
}
