/*
 * Produces a PaymentStoreFactory for one PaymentInfo by resolving ten providers exposed as fields
 * of an AddToCartDialogDomainFactory, casting each value to the payment collaborator it must be,
 * and passing them with the PaymentInfo to the store factory's constructor. The casts, not the
 * field names, state what each provider returns, and the local variables reuse those field names.
 */
package ru.dalvoza.order.payment.new_payment.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;
import appinfo.ApplicationInfo;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.order.PaymentInfo;
import ru.dalvoza.domain.payment.CustomerPaymentUseCase;
import ru.dalvoza.domain.payment.PaymentFlowUseCase;
import ru.dalvoza.domain.payment.PaymentUseCase;
import ru.dalvoza.domain.payment.AwaitPaymentSuccess;
import ru.dalvoza.domain.payment.SupportedPaymentOptions;
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain.AddToCartDialogDomainFactory;
import ru.dalvoza.presentation.referral.CreatePaymentResultDeeplink;

public final class NewPaymentUseCaseFactory implements PaymentStoreFactory.Factory {

    public final AddToCartDialogDomainFactory dependencies;

    public NewPaymentUseCaseFactory(
            AddToCartDialogDomainFactory dependencies
    ) {
        this.dependencies = dependencies;
    }

    @Override
    public PaymentStoreFactory create(PaymentInfo paymentInfo) {
        // Every provider is read once per create call; each cast is checked only at run time, so a
        // wrong binding surfaces here as ClassCastException rather than when this factory is
        // built.
        final StoreFactory productSource = (StoreFactory) this.dependencies.productSource.get();
        final PaymentUseCase cartSource = (PaymentUseCase) this.dependencies.cartSource.get();
        final CustomerPaymentUseCase catalogSource = (CustomerPaymentUseCase) this.dependencies.catalogSource.get();
        final RxSchedulers shopSource = (RxSchedulers) this.dependencies.shopSource.get();
        final AwaitPaymentSuccess cartRules = (AwaitPaymentSuccess) this.dependencies.cartRules.get();
        final PaymentFlowUseCase employeeSource = (PaymentFlowUseCase) this.dependencies.employeeSource.get();
        final EventTracker promotionSource = (EventTracker) this.dependencies.promotionSource.get();
        final ApplicationInfo paymentSource = (ApplicationInfo) this.dependencies.paymentSource.get();
        final CreatePaymentResultDeeplink addressAutocomplete = (CreatePaymentResultDeeplink) this.dependencies.addressAutocomplete.get();
        final SupportedPaymentOptions analyticsSource = (SupportedPaymentOptions) this.dependencies.analyticsSource.get();

        // Arguments are positional in the constructor's order: StoreFactory, PaymentUseCase,
        // CustomerPaymentUseCase, RxSchedulers, AwaitPaymentSuccess, PaymentFlowUseCase,
        // EventTracker, ApplicationInfo, CreatePaymentResultDeeplink, SupportedPaymentOptions, and
        // the PaymentInfo last.
        return new PaymentStoreFactory(
                productSource,
                cartSource,
                catalogSource,
                shopSource,
                cartRules,
                employeeSource,
                promotionSource,
                paymentSource,
                addressAutocomplete,
                analyticsSource,
                paymentInfo
        );
    }
}
