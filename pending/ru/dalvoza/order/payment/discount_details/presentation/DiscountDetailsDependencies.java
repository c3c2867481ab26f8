package ru.dalvoza.order.payment.discount_details.presentation;

import rxsource.RxSourceModule;
import provision.ValueProvider;
import ru.dalvoza.code_scanner.presentation.code.ScreenPresentationProvider;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.order.payment.discount_details.domain.DiscountDetails;
import binding.ProlongComponent;

/**
 * Providers for the discount-details view model, stored without wrapping so each get() reaches the
 * injected provider.
 */
public final class DiscountDetailsDependencies {
    public final ValueProvider<DiscountDetails.Factory> useCaseProvider;
    public final ValueProvider<ResourceManager> presenterProvider;
    public final ValueProvider<RxSchedulers> rxSource;

    /**
     * The screen presentation provider supplies the ResourceManager and the discount Rx provider
     * supplies the schedulers.
     */
    public DiscountDetailsDependencies(
            ProlongComponent useCaseProvider,
            ScreenPresentationProvider getLocationUseCaseFactory,
            RxSourceModule.DiscountRxSourceProvider rxSource
    ) {
        this.useCaseProvider = useCaseProvider;
        this.presenterProvider = getLocationUseCaseFactory;
        this.rxSource = rxSource;
    }
}
