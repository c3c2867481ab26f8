/*
 * Sets out what the view model behind the bank app's return must supply: the session answer as a
 * state flow, the bank app's result, the event and token handlers, the payment's stored data and
 * the order use case, plus four step methods for a subclass to carry out. The nested interfaces
 * are the narrow views of the SDK's parts that those steps read, such as the merchant's data and
 * the settings. No behaviour is given here, so every member comes from the subclass.
 */
package spay.sdk.internal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di3.ActionHandler
import app.di3.GetPaymentOrderUseCase
import app.di3.OneShot
import app.di3.VersionGate
import app.zaltafen.ZaltaFenResultModel
import kotlinx.coroutines.flow.MutableStateFlow
import spay.sdk.domain.model.response.PaymentToolInfo
import spay.sdk.domain.model.response.SessionIdResponseBody

/** The model of the bank app's return to the SDK: the session's steps after sign-in. */
internal abstract class RedirectActivityViewModel : ViewModel() {
    abstract val sPayViewModel: DeviceCheck
    abstract val sessionIdState: MutableStateFlow<SessionIdResponseBody?>
    abstract val result: Result
    abstract val eventChannel: ActionHandler
    abstract val authHandler: TokenHandler
    abstract val _sessionStatusState: MutableLiveData<OneShot<OtpViewState>>

    abstract val contractHolder: SPayDataContract
    abstract val paymentOrderUseCase: GetPaymentOrderUseCase
    abstract val screenDependencies: ScreenDependencies
    abstract val dataContract: MerchantDataContract

    abstract fun handleSessionStatus(sessionStatus: SessionStatus)
    abstract suspend fun launchAuthFlow(zaltaFenResultModel: ZaltaFenResultModel?)
    abstract suspend fun handleOtpNeed()
    abstract suspend fun handlePaymentTool(selectedPaymentToolInfo: PaymentToolInfo, bnplEnabled: Boolean)

    /** The SDK's settings for the session, none while none were had. */
    interface ScreenDependencies {
        val settings: Settings?
    }

    /** Whether a feature is turned on in the given way. */
    interface Settings {
        /**
         * Asked per mode, so one settings object can answer for several of EditProfileRouter's
         * modes.
         */
        fun isEnabled(mode: EditProfileRouter.Mode): Boolean
    }

    /** The merchant the payment is made for and the order it pays. */
    interface MerchantDataContract {
        fun getMerchantData(): MerchantData
        fun getOrderId(): String?
    }

    /**
     * Only the merchant login may be missing; the API key is a non-null string.
     */
    data class MerchantData(val apiKey: String, val merchantLogin: String?)

    interface DeviceCheck {
        fun checkDevice()
    }

    /** What the bank app gave back. */
    interface Result {
        val navigator: VersionGate?
        val labels: Any?
    }

    interface TokenHandler {
        fun setRefreshTokenActive(active: Boolean)
        fun resetRefreshToken()
        fun setOtpNeed(isOtpNeed: Boolean)
    }
}
