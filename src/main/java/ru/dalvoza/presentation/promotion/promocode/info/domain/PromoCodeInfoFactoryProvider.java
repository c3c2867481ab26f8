package ru.dalvoza.presentation.promotion.promocode.info.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import mvi.StoreFactoryDependencies;
import ru.dalvoza.domain.promotion.PersonalPromotion;

/**
 * Makes a store factory per personal promotion; the shared StoreFactory is fetched from the dependencies on
 * each call.
 */
public final class PromoCodeInfoFactoryProvider implements PromocodeInfoStoreFactory.Factory {

    public final StoreFactoryDependencies dependencies;

    public PromoCodeInfoFactoryProvider(StoreFactoryDependencies factoryDependencies) {
        this.dependencies = factoryDependencies;
    }

    @Override
    public final PromocodeInfoStoreFactory create(PersonalPromotion promotion) {
        // The provider result is cast to StoreFactory, which throws ClassCastException if it holds another
        // type.
        return new PromocodeInfoStoreFactory((StoreFactory) this.dependencies.storeFactoryProvider.get(), promotion);
    }
}
