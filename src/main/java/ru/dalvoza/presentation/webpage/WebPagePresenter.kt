/*
 * Drives a web page screen. On start it tracks a screen view and, depending on the delivery option
 * and login state, resolves the page URL, appends auth query parameters and hands the result to
 * the view. Broadcast events from the page pass through a shared flow that is collected on the
 * main thread to switch the loading and blank states. Rx subscriptions are kept in disposables.
 */
package ru.dalvoza.presentation.webpage

import android.net.Uri
import appinfo.ApplicationInfo
import app.delivery.options.DeliveryOption
import app.auth.AuthSource
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import ru.dalvoza.common.webpage.source.WebPageSource
import app.push.ScreenOpenReason
import app.push.toScreenOpenedReason
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.profile.employee.ProfileDataSource as EmployeeProfileDataSource
import ru.dalvoza.presentation.base.BasePresenter2
import app.analytics.events.ScreenView
import java.net.URI

class WebPagePresenter(
	private val rxSchedulers: RxSchedulers,
	private val analytics: EventTracker,
	private val profileDataSource: ProfileDataSource,
	private val employeeProfileDataSource: EmployeeProfileDataSource,
	private val customerAuthDataSource: AuthDataSource,
	private val employeeAuthDataSource: AuthSource,
	private val isCustomerAuthorized: AuthTokenUseCase,
	private val viewFormatter: MoneyFormatter,
	private val applicationInfo: ApplicationInfo,
	private val routeSource: ScreenOpenReason,
	private val source: WebPageSource,
	private val authType: DeliveryOption,
) : BasePresenter2<WebPageContract>(), WebPageView {
	/**
	 * With no replay or buffer, emit suspends until the collector started in init takes each
	 * value.
	 */
	private val eventFlow = MutableSharedFlow<JSONObject?>()

	init {
		CoroutineScope(Dispatchers.Main).launch {
			eventFlow.collect {
				// A null object gives null here, which fails the == true check, so only
				// showLoading runs.
				val callStoreReview = it?.optBoolean("callStoreReview", false)
				view.showLoading()
				if (callStoreReview == true) {
					view.showBlank()
				}
			}
		}
	}

	interface WebPagePresenterFactory {
		fun create(
			routeSource: ScreenOpenReason,
			source: WebPageSource,
			authType: DeliveryOption
		): WebPagePresenter
	}

	override fun showLoadingStarted() {
		when {
			isCustomerAuthorized.authDataSource.isLoggedIn() -> getUrl()
			else -> view.showLoading()
		}
	}

	override fun shouldOverrideUrl(url: String): Boolean {
		// java.net.URI throws URISyntaxException on malformed input, and this propagates to the
		// caller.
		val urlObj = URI(url)
		if (urlObj.scheme == "tel") {
			// Only tel URLs are intercepted and passed through applyMask; every other scheme
			// returns false.
			val phoneNumStr = MoneyFormatter.applyMask(url)
			view.openUrl(phoneNumStr)
			return true
		}
		return false
	}

	fun openWebPage() {
		// For StandardOption, a logged-out customer gets showContent with no URL request. Every
		// other option requests the URL.
		when (authType) {
			is DeliveryOption.StandardOption -> when {
				isCustomerAuthorized.authDataSource.isLoggedIn() -> getUrl()
				else -> view.showContent()
			}
			else -> getUrl()
		}
		trackOpenWebPageEvent()
	}

	private fun trackOpenWebPageEvent() {
		analytics.track(
			ScreenView.Factory.fromScreen(
				AnalyticsScreen.WEB_PAGE,
				routeSource.toScreenOpenedReason()
			)
		)
	}

	override fun onBroadcastEvent(obj: JSONObject?) {
		// The emit is launched in a new main-thread scope, so this method returns without waiting
		// for the collector.
		CoroutineScope(Dispatchers.Main).launch {
			eventFlow.emit(obj)
		}
	}

	override fun start() {
		openWebPage()
	}

	override fun retry() = getUrl()

	/**
	 * Only a Remote source loads anything; any other source returns without subscribing.
	 */
	fun getUrl() {
		(source as? WebPageSource.Remote)
			?.let {
				with(it.urlSource) {
					getUrl()
				}.flatMap { url ->
					when (authType) {
						// The auth value and the cached profile are fetched together. A null
						// profile id becomes an empty string.
						DeliveryOption.StandardOption -> Single.zip(
							customerAuthDataSource.getCustomerId(),
							profileDataSource.getCachedUsers()
						) { authCode, profile ->
							buildPageUrl(
								url = url,
								customerId = profile.id ?: "",
								authToken = authCode,
								isEmployee = false
							)
						}
						DeliveryOption.ExpressOption -> Single.zip(
							employeeAuthDataSource.getCustomerId(),
							employeeProfileDataSource.getCachedEmployee()
						) { authCode, profile ->
							buildPageUrl(
								url = url,
								customerId = profile.id,
								authToken = authCode,
								isEmployee = true
							)
						}
						// PickupOption uses the URL unchanged, with no auth parameters.
						DeliveryOption.PickupOption -> Single.just(url)
					}
				}
					.subscribeOn(rxSchedulers.io())
					.observeOn(rxSchedulers.ui())
					.doOnSubscribe { view.hideLoading() }
					.subscribe(
						{ urlWithAuth ->
							view.showTitle(urlWithAuth)
						},
						view::showError
					)
			}?.apply { disposables.addDisposable(this) }
	}

	/**
	 * For a URL ending "/p?x=1", customerId "42" and token "t", a customer gets
	 * "/p?x=1&auth_customer_id=42&auth_code=t". An employee gets auth_employee_id instead.
	 */
	fun buildPageUrl(
		url: String,
		customerId: String,
		authToken: String,
		isEmployee: Boolean
	): String {
		val authIdFieldName = if (isEmployee) "auth_employee_id" else "auth_customer_id"
		return Uri.parse(url).buildUpon()
			.appendQueryParameter(authIdFieldName, customerId)
			.appendQueryParameter("auth_code", authToken)
			.toString()
	}
}
