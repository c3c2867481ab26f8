package ru.dalvoza.presentation.webpage;

import app.auth.AuthSource;
import app.delivery.options.DeliveryOption;
import info.ApplicationInfo;
import app.push.ScreenOpenReason;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.design.MoneyFormatter;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.auth.AuthTokenUseCase;
import ru.dalvoza.domain.profile.ProfileDataSource;
import ru.dalvoza.domain.profile.employee.EmployeeProfileDataSource;
import ru.dalvoza.presentation.promotion.dialog.domain.PromotionPopupDataSupplier;
import web.WebPageSource;

/**
 * Builds a WebPagePresenter, fetching each injected service from the supplier's providers on every
 * create call.
 */
public final class WebPagePresenterFactory implements WebPagePresenter.Factory {
    public final PromotionPopupDataSupplier module;

    public WebPagePresenterFactory(PromotionPopupDataSupplier promotionPopupDataSupplier) {
        this.module = promotionPopupDataSupplier;
    }

    @Override
    public final WebPagePresenter create(ScreenOpenReason screenOpenReason, WebPageSource webPageSource, DeliveryOption deliveryOption) {
        PromotionPopupDataSupplier promotionPopupDataSupplier = this.module;
        // Each provider field is cast to mi.a_2 before get() and the result cast to the
        // constructor's type, so the order of arguments must match the WebPagePresenter
        // constructor exactly; a wrong provider fails only at run time with ClassCastException.
        return new WebPagePresenter(
                (RxSchedulers) ((mi.a_2) promotionPopupDataSupplier.rxSchedulersProvider).get(),
                (EventTracker) ((mi.a_2) promotionPopupDataSupplier.analyticsProvider).get(),
                (ProfileDataSource) ((mi.a_2) promotionPopupDataSupplier.profileDataSourceProvider).get(),
                (EmployeeProfileDataSource) ((mi.a_2) promotionPopupDataSupplier.employeeProfileDataSourceProvider).get(),
                (AuthDataSource) ((mi.a_2) promotionPopupDataSupplier.customerAuthDataSourceProvider).get(),
                (AuthSource) ((mi.a_2) promotionPopupDataSupplier.authSourceProvider).get(),
                (AuthTokenUseCase) ((mi.a_2) promotionPopupDataSupplier.authTokenUseCaseProvider).get(),
                (MoneyFormatter) ((mi.a_2) promotionPopupDataSupplier.moneyFormatterProvider).get(),
                (ApplicationInfo) ((mi.a_2) promotionPopupDataSupplier.applicationInfoProvider).get(),
                screenOpenReason, webPageSource, deliveryOption
        );
    }
}
