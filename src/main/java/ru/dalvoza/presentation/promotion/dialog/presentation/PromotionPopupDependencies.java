/*
 * Collects the four providers used to build the promotion popup view model. Three come from the
 * caller; the label mapper provider is not injected.
 */
package ru.dalvoza.presentation.promotion.dialog.presentation;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.customer.presentation.di.InstanceProvider;
import ru.dalvoza.presentation.promotion.dialog.domain.PromotionPopupStoreFactory;
import ru.dalvoza.product.PromotionLabelMapper;
import ru.dalvoza.product.PromotionLabelMapperProvider;

public final class PromotionPopupDependencies {

    public final javax.inject.Provider<PromotionPopupStoreFactory.Provider> storeFactoryProvider;
    public final javax.inject.Provider<ResourceManager> presenterProvider;
    public final javax.inject.Provider<RxSchedulers> schedulers;
    public final javax.inject.Provider<PromotionLabelMapper> productProvider;

    /**
     * All three parameters are raw providers and are stored in order as store factory, resource
     * manager and schedulers, so their element types are not checked here.
     */
    public PromotionPopupDependencies(javax.inject.Provider dataSourceProvider, javax.inject.Provider presentationProvider, javax.inject.Provider schedulers) {
        // Every instance shares the same PromotionLabelMapperProvider.INSTANCE for label mapping.
        PromotionLabelMapperProvider promotionLabelMapperProvider = PromotionLabelMapperProvider.INSTANCE;
        this.storeFactoryProvider = dataSourceProvider;
        this.presenterProvider = presentationProvider;
        this.schedulers = schedulers;
        this.productProvider = promotionLabelMapperProvider;
    }
}
