/*
 * Backs the user profile screen by turning the user info stream into display data and screen
 * events into analytics and reducer events. The screen mode is read once from the stored state at
 * construction, and construction requires that state to be a user profile. Back returns to the
 * order screen in that mode. Log-out switches to the terminal screen, clears cookies and then
 * re-initializes.
 */
package spay.sdk.internal

import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import app.di3.ActionHandler
import app.di3.ActionReporter
import app.di3.SessionStore
import app.di3.UiText
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import spay.sdk.R

internal class UserProfileViewModel(
    dynatraceUtil: ActionReporter,
    sPayDataContract: SPayDataContract,
    sPaySdkReducer: ActionHandler,
    sPayStorage: SessionStore,
    authHandler: AuthHandler,
    setCookieHandler: SetCookieHandler,
) : AnalyticsTracker(dynatraceUtil, sPayDataContract, sPaySdkReducer) {

    /**
     * Display model; uiStateFlow never sets email, so it stays null.
     */
    data class UserData(
        val name: UiText.Resource,
        @DrawableRes val icon: Int,
        val phone: String?,
        val email: String? = null,
    )

    private val reducer: ActionHandler = sPaySdkReducer
    private val storage: SessionStore = sPayStorage
    private val authHandler: AuthHandler = authHandler
    private val cookieHandler: SetCookieHandler = setCookieHandler

    /**
     * Holds null until the first non-null user info arrives. Eagerly starts collecting in
     * viewModelScope at construction, and mapLatest cancels an unfinished mapping when newer info
     * comes in.
     */
    val uiStateFlow = sPayDataContract.userInfoFlow()
        .filterNotNull()
        .mapLatest { userInfo ->
            val name = UiText.Resource(
                resId = R.string.spay_user_name_pattern,
                args = listOf(userInfo.firstName.orEmpty(), userInfo.lastName.orEmpty()),
            )

            // Gender code 1 picks the male avatar, 2 the female one, and any other value the
            // neutral one.
            val avatarIconRes = when (userInfo.gender) {
                1 -> R.drawable.spay_img_ava_male_4x
                2 -> R.drawable.spay_img_ava_female_4x
                else -> R.drawable.spay_img_ava_neutral_4x
            }

            UserData(
                name = name,
                icon = avatarIconRes,
                phone = userInfo.mobilePhone,
            )
        }
        .stateIn(viewModelScope, started = SharingStarted.Eagerly, null)

    /**
     * Reading this before init assigns it throws IllegalStateException.
     */
    private var screenMode by Delegates.notNull<ScreenMode>()

    init {
        // Construction fails with IllegalStateException unless the stored state is UserProfile,
        // which is what the cast below relies on.
        check(sPayStorage.getState().state is BnplUiState.UserProfile) {
            "Wrong Outcome state: ${sPayStorage.getState()}"
        }
        val currentState = sPayStorage.getState()
        screenMode = (currentState.state as BnplUiState.UserProfile).mode
    }

    fun handleEvent(event: UserProfileEvent) {
        when (event) {
            UserProfileEvent.ViewAppeared -> {
                metricUtil.sendMetric(
                    AnalyticsEvent.LC_PROFILE_VIEW_APPEARED,
                    AnalyticsScreen2.PROFILE_VIEW,
                    ScreenSource.LC,
                )

            }

            UserProfileEvent.ViewDisappeared -> {
                metricUtil.sendMetric(
                    AnalyticsEvent.LC_PROFILE_VIEW_DISAPPEARED,
                    AnalyticsScreen2.PROFILE_VIEW,
                    ScreenSource.LC,
                )
            }

            UserProfileEvent.BackClicked -> {

                trackEvent(
                    AnalyticsEvent.TOUCH_BACK,
                    AnalyticsScreen2.PROFILE_VIEW,
                    ScreenSource.TOUCH,
                )

                // Uses the mode captured at construction, not the stored state at the time of the
                // click.
                reducer.handle(PaymentEvent.ShowOrderScreenEvent(screenMode))
            }

            UserProfileEvent.LogOutClicked -> {

                trackEvent(
                    AnalyticsEvent.TOUCH_LOG_OUT,
                    AnalyticsScreen2.PROFILE_VIEW,
                    ScreenSource.TOUCH,
                )

                // The switch to the terminal screen is sent before cookies are cleared, and
                // Initialize is sent only after clearing and the refresh-removal metric.
                reducer.handle(PaymentEvent.ChangeScreenTypeEvent(ScreenType.TERMINAL))
                cookieHandler.clearCookies()

                trackEvent(
                    AnalyticsEvent.ST_REMOVE_REFRESH,
                    AnalyticsScreen2.PROFILE_VIEW,
                    ScreenSource.ST_REMOVE
                )

                reducer.handle(PaymentEvent.Initialize)
            }
        }
    }
}
