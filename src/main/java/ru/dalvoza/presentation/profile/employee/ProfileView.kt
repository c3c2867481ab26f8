/*
 * Contract that the profile screen's view implements on top of MvpView2. The presenter and the
 * listeners and closures in this package call these methods to show data, progress, errors and
 * navigation.
 */
package ru.dalvoza.presentation.profile.employee

import app.delivery.options.DeliveryOption
import referral2.ReferralLink
import ru.dalvoza.domain.profile.employee.Employee
import ru.dalvoza.domain.profile.employee.NavigationEntry
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.navgroup.NavGroup as NavGroupItem
import ru.dalvoza.presentation.base.MvpView2

interface ProfileView : MvpView2 {
    fun showEmployee(employee: Employee)
    fun showProgress()
    fun hideProgress()
    fun showShops(shops: List<Shop>)
    fun showNavigationGroups(navGroupItemModels: List<NavGroupItem>)
    fun navigateToLogin()
    fun showProfileHeader(navigationEntry: NavigationEntry, url: String, webViewAuthType: DeliveryOption)
    fun copyEmployeeId(employeeId: String)
    fun setRegisterSoftposButtonVisible(isVisible: Boolean)
    fun showError(throwable: Throwable)
    fun openSoftposRegistration()
    fun showReferralDialog(referralLink: ReferralLink)
    /**
     * Called from ProfileActionRunnable kind 0 after logout completes, whereas navigateToLogin
     * runs as soon as the logout is subscribed.
     */
    fun onLoggedOut()
}
