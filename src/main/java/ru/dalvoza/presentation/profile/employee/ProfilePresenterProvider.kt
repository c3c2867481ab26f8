/*
 * Builds a ProfilePresenter by hand from the auth data component and the app's data component,
 * wrapping each domain source in its holder or use case.
 */
package ru.dalvoza.presentation.profile.employee

import ru.dalvoza.di.ApplicationDependencies
import ru.dalvoza.domain.DomainComponentHolder
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployee
import ru.dalvoza.domain.order.employee.CommonDataSourceHolder
import ru.dalvoza.domain.profile.employee.ProfileDataSourceHolder
import ru.dalvoza.domain.shop.GetShopsByIds
import ru.dalvoza.presentation.referral.GetWebHost
import ru.dalvoza.presentation.referral.ReferralLinkFactory

/**
 * The employee profile's presenter over the app's data component; its menu is the profile menu
 * that the server gives (the app's one navigation-groups request).
 */
internal fun ApplicationDependencies.profilePresenter(): ProfilePresenter {
    // Throws IllegalArgumentException if the auth component instance is not set yet, so this must
    // only be called after it exists.
    val data = requireNotNull(ru.dalvoza.data.di.AuthComponent.Holder.instance)
    // One GetWebHost is built and passed both inside the referral link factory and on its own, so
    // the two share the same instance.
    val getWebHost = GetWebHost(data.rxBus(), data.authState)
    return ProfilePresenter(
        dataComponent.rxSchedulers.get(),
        GetCurrentEmployee(data.employeeProfile),
        GetShopsByIds(data.shopDomain()),
        ProfileDataSourceHolder(data.profileDomain()::getCustomerProfileNavGroup),
        DomainComponentHolder(),
        data.logout,
        CommonDataSourceHolder(data.commonDomain()),
        ReferralLinkFactory(getWebHost),
        getWebHost,
        data.commonDomain(),
    )
}
