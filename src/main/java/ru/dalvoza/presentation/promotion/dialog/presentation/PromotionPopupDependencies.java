package ru.dalvoza.presentation.promotion.dialog.presentation;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.customer.presentation.di.InstanceProvider;
import ru.dalvoza.presentation.promotion.dialog.domain.PromotionPopupStoreFactory;
import ru.dalvoza.product.PromotionLabelMapper;
import ru.dalvoza.product.PromotionLabelMapperProvider;

/**
 * Providers for the promotion popup view model; the label mapper comes from the fixed
 * PromotionLabelMapperProvider.INSTANCE, not from a constructor argument.
 */
public final class PromotionPopupDependencies {

    public final mi.a_2<PromotionPopupStoreFactory.Provider> storeFactoryProvider;
    public final mi.a_2<ResourceManager> presenterProvider;
    public final mi.a_2<RxSchedulers> schedulers;
    public final mi.a_2<PromotionLabelMapper> productProvider;

    /**
     * The caller supplies only three providers; the fourth is always the shared label mapper
     * provider instance.
     */
    public PromotionPopupDependencies(vh.d_2 dataSourceProvider, InstanceProvider presentationProvider, vh.g_2 schedulers) {
        PromotionLabelMapperProvider promotionLabelMapperProvider = PromotionLabelMapperProvider.INSTANCE;
        this.storeFactoryProvider = dataSourceProvider;
        this.presenterProvider = presentationProvider;
        this.schedulers = schedulers;
        this.productProvider = promotionLabelMapperProvider;
    }
}
