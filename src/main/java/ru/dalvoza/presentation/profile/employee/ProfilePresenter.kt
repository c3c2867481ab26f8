/*
 * Loads the current employee on request and shows it in the view, with the request strategy
 * deciding whether to start, whether to show progress and whether to report errors. The employee
 * chain fetches only the shops whose ids are not yet loaded, then runs a navigation-groups step,
 * stores the result in currentEmployee and passes it to the view. Work is subscribed on the io
 * scheduler and delivered on the ui scheduler. lastStrategy filters repeated calls, and
 * getUserObserver holds the running request so a new INITIAL or MANUAL_REFRESH can cancel it.
 */
package ru.dalvoza.presentation.profile.employee

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.rxkotlin.subscribeBy
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.DomainComponentHolder
import ru.dalvoza.domain.SharedInstanceHolder as NoParams
import ru.dalvoza.domain.auth.Logout
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployee
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.domain.order.employee.CommonDataSourceHolder
import ru.dalvoza.domain.profile.employee.Employee
import ru.dalvoza.domain.profile.employee.NavigationEntry
import ru.dalvoza.domain.profile.employee.ProfileDataSourceHolder
import ru.dalvoza.navgroup.NavGroup as NavGroupItem
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.referral.GetWebHost
import ru.dalvoza.presentation.referral.ReferralLinkFactory
import ru.dalvoza.domain.shop.GetShopsByIds as GetShopsUseCase
import app.delivery.options.DeliveryOption as OPack

class ProfilePresenter constructor(
        internal val schedulers: RxSchedulers,
        private val getEmployee: GetCurrentEmployee,
        private val getShops: GetShopsUseCase,
        internal val getEmployeeProfileNavigationGroup: ProfileDataSourceHolder,
        internal val logoutEmployee: DomainComponentHolder,
        logout: Logout,
        internal val doesDeviceSupport2CanSoftPos: CommonDataSourceHolder,
        private val referralLinkFactory: ReferralLinkFactory,
        internal val getWebHost: GetWebHost,
        internal val commonDataSource: CommonDataSource) : BasePresenter2<ProfileView>() {

    // region Fields

    internal var currentEmployee: Employee? = null

    /**
     * While true, getUser returns at once without starting a request.
     */
    internal var isLoading: Boolean = false

    /**
     * Starts as NONE, meaning nothing has been requested yet, which lets a first SILENT call
     * through.
     */
    internal var lastStrategy = ProfileContract.Presenter.GetUserStrategy.NONE

    /**
     * Starts disposed, so the first dispose() in getUser does nothing.
     */
    private var getUserObserver: Disposable = DisposableHelper.DISPOSED

    /**
     * Replaces any support group in the loaded navigation groups. Its click opens the profile
     * header with the Support entry, an empty url and PickupOption.
     */
    internal val supportNavGroup = NavGroupItem.Present(
            title = "Поддержка",
            false,
            null,
            onClick = {
                view.showProfileHeader(
                        navigationEntry = NavigationEntry(
                                id = "Support",
                                label = "Поддержка",
                                slug = null,
                                type = NavigationEntry.Destination.Wrapped(NavigationEntry.Screen.ProfileSupport),
                                null,
                                null,
                                false
                        ),
                        url = "",
                        webViewAuthType = OPack.PickupOption)
            }
    )

    // endregion

    fun getUser(strategy: ProfileContract.Presenter.GetUserStrategy) {
        if (isLoading) {
            return
        }
        // Ignored: a repeat of the last strategy (two INITIAL calls in a row start one request),
        // NONE, and SILENT once any strategy has been recorded.
        if (strategy == lastStrategy ||
                strategy == ProfileContract.Presenter.GetUserStrategy.NONE ||
                strategy == ProfileContract.Presenter.GetUserStrategy.SILENT && lastStrategy != ProfileContract.Presenter.GetUserStrategy.NONE) {
            return
        } else if (strategy == ProfileContract.Presenter.GetUserStrategy.INITIAL ||
                strategy == ProfileContract.Presenter.GetUserStrategy.MANUAL_REFRESH) {
            // Cancels the request still running, so its result can no longer reach the view after
            // the new one starts.
            getUserObserver.dispose()
        }
        // Recorded before the request starts, so a repeat made while it runs is dropped by the
        // check above.
        lastStrategy = strategy

        // region Strategy config
        val showProgress: Boolean = when (strategy) {
            ProfileContract.Presenter.GetUserStrategy.INITIAL -> true
            ProfileContract.Presenter.GetUserStrategy.MANUAL_REFRESH -> false
            ProfileContract.Presenter.GetUserStrategy.SILENT -> false
            // NONE has already returned above, so this branch is not reached; it keeps the when
            // exhaustive.
            ProfileContract.Presenter.GetUserStrategy.NONE -> throw UnsupportedOperationException()
        }
        val showNotification: Boolean = when (strategy) {
            ProfileContract.Presenter.GetUserStrategy.INITIAL -> true
            ProfileContract.Presenter.GetUserStrategy.MANUAL_REFRESH -> true
            ProfileContract.Presenter.GetUserStrategy.SILENT -> false
            ProfileContract.Presenter.GetUserStrategy.NONE -> throw UnsupportedOperationException()
        }
        // endregion

        getUserObserver = getEmployee.invoke(NoParams)
                .flatMap { employee ->
                    val loadedShopIds = employee.loadedShopIds.orEmpty()
                    // A null loadedShopIds counts as empty. For example, shopIds 1, 2, 3 with
                    // loaded 2 gives 1 and 3 to fetch.
                    val shopIdsToLoad = (employee.shopIds - loadedShopIds).toSet()
                    // Nothing missing, so the employee goes on without a shop request.
                    if (shopIdsToLoad.isEmpty()) {
                        Single.just(employee)
                    } else {
                        // The shop result is handled on the ui scheduler, then mapped on io.
                        getShops.invoke(LinkedHashSet(shopIdsToLoad))
                                .observeOn(schedulers.ui())
                                .doOnSuccess(ProfilePresenterGetShopsClosure(view))
                                .observeOn(schedulers.io())
                                .map(ProfilePresenterGetShopsClosure2(employee))
                    }
                }
                .flatMap { ProfilePresenterGetNavigationGroupsClosure(this)(it) as Single<Employee> }
                .doOnSuccess { currentEmployee = it }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe {
                    // Only INITIAL shows the progress indicator.
                    if (showProgress) {
                        view.showProgress()
                    }
                }
                .doAfterTerminate(ProfileActionRunnable(this, 1))
                .subscribeBy(
                        onSuccess = {
                            view.showEmployee(employee = it)
                        },
                        onError = {
                            if (showNotification) {
                                // INITIAL and MANUAL_REFRESH report failures. SILENT failures are
                                // dropped.
                                view.showError(it)
                            }
                        }
                )
        // Also added to the inherited disposables, so it is disposed together with the presenter's
        // other subscriptions.
        disposables.add(getUserObserver)
    }

}
