package ru.dalvoza.order.payment.new_screen.domain;

import app.balance.BalanceSourceHolder;
import app.cart.CartAnalyticsTracker;
import mvi.StoreBuilder;
import appinfo.ApplicationInfo;
import provision.ValueProvider;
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
import binding.DataSourceProvider;

/**
 * Providers for the payment-method selection store; nineteen are DataSourceProvider and
 * authRepository alone comes from AuthHolderFactory.
 */
public final class NewScreenDependencies {

    /**
     * Despite the name, this yields CoroutineDispatchers; rxCommon is the one that supplies
     * RxSchedulers.
     */
    public final ValueProvider<CoroutineDispatchers> rxSchedulers;
    public final ValueProvider<RxSchedulers> rxCommon;
    /**
     * Despite the name, this supplies a StoreBuilder.
     */
    public final ValueProvider<StoreBuilder> changeAddressDependencies;

    public final ValueProvider<OrderUserType> userType;
    public final ValueProvider<CreateOrderBasedOnUserType> orderRepository;

    public final ValueProvider<CartForProductsUseCase> cartRepository;
    public final ValueProvider<CartAnalyticsTracker> analytics;

    public final ValueProvider<BannerRepository> promotionRepository;
    public final ValueProvider<GetShopsByIds> shopRepository;

    public final ValueProvider<ProfileDataSource> profileRepository;
    /**
     * Despite the name, this supplies a BalanceSourceHolder.
     */
    public final ValueProvider<BalanceSourceHolder> assistCodeRepository;
    public final ValueProvider<GetOrEraseAssistantCode> getOrEraseAssistantCode;

    public final ValueProvider<AssistantCodeUseCase> assistantRepository;

    public final ValueProvider<EmployeeAssistantCodeUseCase> assistantSettings;

    public final ValueProvider<ResolveLocationIssuesOnUi> locationRepository;

    /**
     * Despite the name, this supplies the PaymentScreenView.
     */
    public final ValueProvider<PaymentScreenView> newScreenPresenterFactory;

    public final ValueProvider<SupportedPaymentOptions> paymentRepository;

    /**
     * Despite the name, this supplies ApplicationInfo.
     */
    public final ValueProvider<ApplicationInfo> connectivity;

    public final ValueProvider<CartService> cartInteractor;
    public final ValueProvider<AuthStreamUseCase> authRepository;

    /**
     * Parameters map one to one onto fields by name, so adding a dependency means updating the
     * field, this list and the use-case factory together.
     */
    public NewScreenDependencies(
            DataSourceProvider rxSchedulers,
            DataSourceProvider rxCommon,
            DataSourceProvider changeAddressDependencies,
            DataSourceProvider userType,
            DataSourceProvider orderRepository,
            DataSourceProvider cartRepository,
            DataSourceProvider analytics,
            DataSourceProvider promotionRepository,
            DataSourceProvider shopRepository,
            DataSourceProvider profileRepository,
            DataSourceProvider assistCodeRepository,
            DataSourceProvider getOrEraseAssistantCode,
            DataSourceProvider assistantRepository,
            DataSourceProvider assistantSettings,
            DataSourceProvider locationRepository,
            DataSourceProvider newScreenPresenterFactory,
            DataSourceProvider paymentRepository,
            DataSourceProvider connectivity,
            DataSourceProvider cartInteractor,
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
