/*
 * Collects the twenty providers that NewScreenUseCaseFactory resolves to build a
 * SelectPaymentMethodStoreFactory for an OrderDelivery. Nineteen constructor parameters are raw
 * Provider, so their assignment to the typed fields is unchecked: a provider bound to the wrong
 * type is accepted here and surfaces only later as a ClassCastException when its value is read as
 * its declared type. The last parameter is an AuthHolderFactory, which must implement Provider for
 * its assignment to compile.
 */
package ru.dalvoza.order.payment.new_screen.domain;

import app.balance.BalanceSourceHolder;
import app.cart.CartAnalyticsTracker;
import com.arkivanov.mvikotlin.core.store.StoreFactory;
import appinfo.ApplicationInfo;
import javax.inject.Provider;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.auth.AuthHolderFactory;
import ru.dalvoza.domain.auth.AuthStreamUseCase;
import ru.dalvoza.domain.cart.CartForProductsUseCase;
import ru.dalvoza.domain.cart.CartService;
import ru.dalvoza.domain.order.CreateOrderBasedOnUserType;
import ru.dalvoza.domain.order.assist.AssistantCodeUseCase;
import ru.dalvoza.domain.order.assist.EmployeeAssistantCodeUseCase;
import ru.dalvoza.domain.order.assist.GetOrEraseAssistantCode;
import ru.dalvoza.domain.payment.SupportedPaymentOptions;
import ru.dalvoza.domain.profile.ProfileDataSource;
import ru.dalvoza.domain.promotion.BannerRepository;
import ru.dalvoza.domain.shop.GetShopsByIds;
import ru.dalvoza.location.domain.ResolveLocationIssuesOnUi;
import ru.dalvoza.order.payment.new_screen.presentation.PaymentScreenView;
import ru.dalvoza.order.user.OrderUserType;

public final class NewScreenDependencies {

    /**
     * Supplies CoroutineDispatchers despite the name; it is the first constructor argument of
     * SelectPaymentMethodStoreFactory.
     */
    public final Provider<CoroutineDispatchers> rxSchedulers;
    /**
     * Supplies the RxSchedulers, passed second.
     */
    public final Provider<RxSchedulers> rxCommon;
    /**
     * Despite the name, this supplies a StoreFactory.
     */
    public final Provider<StoreFactory> changeAddressDependencies;

    /**
     * Read on each create call, so each new store factory gets whatever user type the provider
     * yields at that moment.
     */
    public final Provider<OrderUserType> userType;
    public final Provider<CreateOrderBasedOnUserType> orderRepository;

    public final Provider<CartForProductsUseCase> cartRepository;
    public final Provider<CartAnalyticsTracker> analytics;

    public final Provider<BannerRepository> promotionRepository;
    public final Provider<GetShopsByIds> shopRepository;

    public final Provider<ProfileDataSource> profileRepository;
    /**
     * Supplies a BalanceSourceHolder.
     */
    public final Provider<BalanceSourceHolder> assistCodeRepository;
    public final Provider<GetOrEraseAssistantCode> getOrEraseAssistantCode;

    public final Provider<AssistantCodeUseCase> assistantRepository;

    /**
     * Supplies the EmployeeAssistantCodeUseCase; the plain AssistantCodeUseCase comes from
     * assistantRepository.
     */
    public final Provider<EmployeeAssistantCodeUseCase> assistantSettings;

    public final Provider<ResolveLocationIssuesOnUi> locationRepository;

    /**
     * Supplies a PaymentScreenView.
     */
    public final Provider<PaymentScreenView> newScreenPresenterFactory;

    public final Provider<SupportedPaymentOptions> paymentRepository;

    /**
     * Supplies ApplicationInfo.
     */
    public final Provider<ApplicationInfo> connectivity;

    public final Provider<CartService> cartInteractor;
    /**
     * The only field filled from a typed argument, the AuthHolderFactory; its value is passed last
     * to the store factory, after the OrderDelivery.
     */
    public final Provider<AuthStreamUseCase> authRepository;

    /**
     * No argument is null-checked; a null provider fails only when NewScreenUseCaseFactory calls
     * get() on it.
     */
    public NewScreenDependencies(
            Provider rxSchedulers,
            Provider rxCommon,
            Provider changeAddressDependencies,
            Provider userType,
            Provider orderRepository,
            Provider cartRepository,
            Provider analytics,
            Provider promotionRepository,
            Provider shopRepository,
            Provider profileRepository,
            Provider assistCodeRepository,
            Provider getOrEraseAssistantCode,
            Provider assistantRepository,
            Provider assistantSettings,
            Provider locationRepository,
            Provider newScreenPresenterFactory,
            Provider paymentRepository,
            Provider connectivity,
            Provider cartInteractor,
            AuthHolderFactory authRepository
    ) {
        this.rxSchedulers = rxSchedulers;
        this.rxCommon = rxCommon;
        this.changeAddressDependencies = changeAddressDependencies;

        this.userType = userType;
        this.orderRepository = orderRepository;
        this.cartRepository = cartRepository;
        this.analytics = analytics;

        this.promotionRepository = promotionRepository;
        this.shopRepository = shopRepository;
        this.profileRepository = profileRepository;
        this.assistCodeRepository = assistCodeRepository;
        this.getOrEraseAssistantCode = getOrEraseAssistantCode;
        this.assistantRepository = assistantRepository;
        this.assistantSettings = assistantSettings;
        this.locationRepository = locationRepository;
        this.newScreenPresenterFactory = newScreenPresenterFactory;
        this.paymentRepository = paymentRepository;
        this.connectivity = connectivity;
        this.cartInteractor = cartInteractor;
        this.authRepository = authRepository;
    }
}
