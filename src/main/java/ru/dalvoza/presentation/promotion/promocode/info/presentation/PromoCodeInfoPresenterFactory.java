/*
 * Builds a promo code info view model for one personal promotion, passing the promotion and
 * instance keeper through unchanged.
 */
package ru.dalvoza.presentation.promotion.promocode.info.presentation;

import com.arkivanov.essenty.instancekeeper.InstanceKeeper;
import ru.dalvoza.domain.promotion.PersonalPromotion;

public final class PromoCodeInfoPresenterFactory implements PromocodeInfoViewModelImpl.Factory {

    public final PromoCodeInfoDependencies dependencies;

    public PromoCodeInfoPresenterFactory(PromoCodeInfoDependencies promoCodeInfoDependencies) {
        this.dependencies = promoCodeInfoDependencies;
    }

    @Override
    public final PromocodeInfoViewModelImpl create(PersonalPromotion promotion, InstanceKeeper instanceKeeper) {
        // factoryProvider.get() runs on every create, so this class caches no store factory.
        return new PromocodeInfoViewModelImpl(this.dependencies.factoryProvider.get(), promotion, instanceKeeper);
    }
}
