/*
 * Creates a popup view model for a given promotion slug. On each create call it pulls a value from
 * each of the four providers in PromotionPopupDependencies and passes the slug and instance keeper
 * straight through, so one factory can serve many popups.
 */
package ru.dalvoza.presentation.promotion.dialog.presentation;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.presentation.promotion.dialog.domain.PromotionPopupStoreFactory;
import ru.dalvoza.product.PromotionLabelMapper;

public final class PromotionPopupFactory implements PromotionPopupViewModelImpl.PromotionPopupViewModelFactory {

    public final PromotionPopupDependencies dependencies;

    public PromotionPopupFactory(PromotionPopupDependencies promotionPopupDependencies) {
        this.dependencies = promotionPopupDependencies;
    }

    @Override
    public final PromotionPopupViewModelImpl create(String promotionSlug, com.arkivanov.essenty.instancekeeper.InstanceKeeper instanceKeeper) {
        javax.inject.Provider<PromotionPopupStoreFactory.Provider> provider = this.dependencies.storeFactoryProvider;
        // get() runs on every create; whether it yields a new or a shared instance is up to the
        // provider.
        PromotionPopupStoreFactory.Provider provider2 = provider.get();
        javax.inject.Provider<ResourceManager> provider3 = this.dependencies.presenterProvider;
        ResourceManager presentationProvider = provider3.get();
        javax.inject.Provider<RxSchedulers> provider4 = this.dependencies.schedulers;
        RxSchedulers rxSchedulers = provider4.get();
        javax.inject.Provider<PromotionLabelMapper> provider5 = this.dependencies.productProvider;
        PromotionLabelMapper promotionLabelMapperProvider = provider5.get();
        // Constructor order is store factory provider, resource manager, schedulers and label
        // mapper, then slug and keeper; the slug is passed on without any null check here.
        return new PromotionPopupViewModelImpl(provider2, presentationProvider, rxSchedulers, promotionLabelMapperProvider, promotionSlug, instanceKeeper);
    }
}
