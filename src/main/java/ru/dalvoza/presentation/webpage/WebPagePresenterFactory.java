/*
 * Creates one WebPagePresenter per opened web page. It combines nine services drawn from a
 * WebPageModule with the caller's open reason, page source and delivery option. The module is
 * stored as given and is read only when create runs, so each call asks every provider for its
 * value at that moment.
 */
package ru.dalvoza.presentation.webpage;

import app.auth.AuthSource;
import app.delivery.options.DeliveryOption;
import appinfo.ApplicationInfo;
import app.push.ScreenOpenReason;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.design.MoneyFormatter;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.auth.AuthTokenUseCase;
import ru.dalvoza.domain.profile.employee.ProfileDataSource;
import ru.dalvoza.common.webpage.source.WebPageSource;

public final class WebPagePresenterFactory implements WebPagePresenter.WebPagePresenterFactory {
    public final WebPageModule module;

    public WebPagePresenterFactory(WebPageModule promotionPopupDataSupplier) {
        this.module = promotionPopupDataSupplier;
    }

    @Override
    public final WebPagePresenter create(ScreenOpenReason screenOpenReason, WebPageSource webPageSource, DeliveryOption deliveryOption) {
        WebPageModule promotionPopupDataSupplier = this.module;
        // Each field is cast to raw javax.inject.Provider, so its get() returns Object and is then
        // cast to the constructor's parameter type. Two different ProfileDataSource types are
        // used: the fully qualified ru.dalvoza.domain.profile one comes from
        // profileDataSourceProvider, and the imported one comes from
        // employeeProfileDataSourceProvider. Swapping them still compiles but throws
        // ClassCastException at runtime.
        return new WebPagePresenter(
                (RxSchedulers) ((javax.inject.Provider) promotionPopupDataSupplier.rxSchedulersProvider).get(),
                (EventTracker) ((javax.inject.Provider) promotionPopupDataSupplier.analyticsProvider).get(),
                (ru.dalvoza.domain.profile.ProfileDataSource) ((javax.inject.Provider) promotionPopupDataSupplier.profileDataSourceProvider).get(),
                (ProfileDataSource) ((javax.inject.Provider) promotionPopupDataSupplier.employeeProfileDataSourceProvider).get(),
                (AuthDataSource) ((javax.inject.Provider) promotionPopupDataSupplier.customerAuthDataSourceProvider).get(),
                (AuthSource) ((javax.inject.Provider) promotionPopupDataSupplier.authSourceProvider).get(),
                (AuthTokenUseCase) ((javax.inject.Provider) promotionPopupDataSupplier.authTokenUseCaseProvider).get(),
                (MoneyFormatter) ((javax.inject.Provider) promotionPopupDataSupplier.moneyFormatterProvider).get(),
                (ApplicationInfo) ((javax.inject.Provider) promotionPopupDataSupplier.applicationInfoProvider).get(),
                screenOpenReason, webPageSource, deliveryOption
        );
    }
}
