/*
 * Builds a PromotionPopupStoreFactory by resolving nine providers from a
 * PromotionPopupStoreProviders holder in one fixed order. Each get() result is cast to the type
 * the factory constructor expects at that position, so the slot order in the holder must match the
 * argument order here. Every getFactory() call resolves all nine providers again and returns a new
 * factory.
 */
package ru.dalvoza.presentation.promotion.dialog.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.auth.AuthDataProxyUseCase;
import ru.dalvoza.domain.auth.AuthTokenUseCase;
import ru.dalvoza.domain.cart.CartDataSourceHolder;
import ru.dalvoza.domain.cart.PromoCodeSelector;
import ru.dalvoza.domain.promotion.LoadPromotionUseCase;
import ru.dalvoza.domain.promotion.LoadPromotionStatusUseCase;
import ru.dalvoza.domain.promotion.PromotionStateResolver;

/**
 * Creates a PromotionPopupStoreFactory from the nine provider slots, reading each slot as a
 * javax.inject.Provider.
 */
public final class PromotionPopupStoreFactoryProvider implements PromotionPopupStoreFactory.Provider {

    public final PromotionPopupStoreProviders dependencies;

    public PromotionPopupStoreFactoryProvider(PromotionPopupStoreProviders promotionPopupDataSupplier) {
        this.dependencies = promotionPopupDataSupplier;
    }

    @Override
    public final PromotionPopupStoreFactory getFactory() {
        // Slots resolve left to right starting with firstProvider; a slot that is not a Provider,
        // or that yields the wrong type, throws ClassCastException and no factory is built.
        return new PromotionPopupStoreFactory((RxSchedulers) ((javax.inject.Provider) this.dependencies.firstProvider).get(), (StoreFactory) ((javax.inject.Provider) this.dependencies.secondProvider).get(), (LoadPromotionStatusUseCase) ((javax.inject.Provider) this.dependencies.thirdProvider).get(), (LoadPromotionUseCase) ((javax.inject.Provider) this.dependencies.fourthProvider).get(), (AuthTokenUseCase) ((javax.inject.Provider) this.dependencies.fifthProvider).get(), (PromotionStateResolver) ((javax.inject.Provider) this.dependencies.sixthProvider).get(), (PromoCodeSelector) ((javax.inject.Provider) this.dependencies.seventhProvider).get(), (AuthDataProxyUseCase) ((javax.inject.Provider) this.dependencies.eighthProvider).get(), (CartDataSourceHolder) ((javax.inject.Provider) this.dependencies.ninthProvider).get());
    }
}
