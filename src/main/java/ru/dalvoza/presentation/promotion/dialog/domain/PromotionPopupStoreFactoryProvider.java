package ru.dalvoza.presentation.promotion.dialog.domain;

import d7.f_2;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.auth.AuthDataProxyUseCase;
import ru.dalvoza.domain.auth.AuthTokenUseCase;
import ru.dalvoza.domain.cart.CartDataSourceHolder;
import ru.dalvoza.domain.cart.PromoCodeSelector;
import ru.dalvoza.domain.promotion.LoadPromotionUseCase;
import ru.dalvoza.domain.promotion.LoadPromotionStatusUseCase;
import ru.dalvoza.domain.promotion.PromotionStateResolver;

/**
 * Creates a PromotionPopupStoreFactory from the shared supplier's slots, treating each slot as an
 * mi.a_2 provider this time.
 */
public final class PromotionPopupStoreFactoryProvider implements PromotionPopupStoreFactory.Provider {

    public final PromotionPopupDataSupplier dependencies;

    public PromotionPopupStoreFactoryProvider(PromotionPopupDataSupplier promotionPopupDataSupplier) {
        this.dependencies = promotionPopupDataSupplier;
    }

    @Override
    public final PromotionPopupStoreFactory getFactory() {
        // Slot order must match the PromotionPopupStoreFactory parameter order; each get() runs on
        // every call, so each factory receives whatever instances the providers hand out at that
        // moment.
        return new PromotionPopupStoreFactory((RxSchedulers) ((mi.a_2) this.dependencies.firstProvider).get(), (f_2) ((mi.a_2) this.dependencies.secondProvider).get(), (LoadPromotionStatusUseCase) ((mi.a_2) this.dependencies.thirdProvider).get(), (LoadPromotionUseCase) ((mi.a_2) this.dependencies.fourthProvider).get(), (AuthTokenUseCase) ((mi.a_2) this.dependencies.fifthProvider).get(), (PromotionStateResolver) ((mi.a_2) this.dependencies.sixthProvider).get(), (PromoCodeSelector) ((mi.a_2) this.dependencies.seventhProvider).get(), (AuthDataProxyUseCase) ((mi.a_2) this.dependencies.eighthProvider).get(), (CartDataSourceHolder) ((mi.a_2) this.dependencies.ninthProvider).get());
    }
}
