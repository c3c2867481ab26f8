/*
 * Drives the authentication screen as an MVIKotlin store: the executor turns UI events into new
 * states, and the reducer applies them. Executor branches mostly dispatch Message.StateChanged and
 * then forward Action.Empty, which makes executeAction inspect the state just set and pick the
 * next step, such as asking for a captcha, requesting an auth code or checking the entered code.
 * The dispatch must come before the forward, because executeAction reads state() rather than
 * taking the state as an argument. Network steps run in coroutines on the executor scope through
 * separate closure classes that get this factory and the executor. Captcha display and captcha
 * success are reported to analytics.
 */
package ru.dalvoza.auth.domain

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory

import kotlinx.coroutines.launch

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor

import ru.dalvoza.auth.domain.AuthStore.Event
import ru.dalvoza.auth.domain.AuthStore.State
import ru.dalvoza.auth.presentation.CaptchaResult
import ru.dalvoza.auth.presentation.copyState
import ru.dalvoza.domain.auth.AuthCodeConfirmer
import ru.dalvoza.domain.auth.AuthSources
import ru.dalvoza.domain.auth.AuthStreamUseCase
import ru.dalvoza.domain.auth.AuthType
import ru.dalvoza.domain.DeviceRegistrationUseCase
import ru.dalvoza.domain.auth.PhoneNumber

import app.analytics.events.UserAuthShowCaptchaEvent
import app.analytics.events.UserAuthSuccessCaptchaEvent

import appinfo.ApplicationInfo
import ru.dalvoza.analytics.EventTracker

internal class NewAuthStoreFactory(
    internal val storeFactory: StoreFactory,
    internal val registerDevice: DeviceRegistrationUseCase,
    internal val requestAuthCode: AuthSources,
    internal val confirmAuthCode: AuthCodeConfirmer,
    internal val authType: AuthType,
    internal val getCompany: AuthStreamUseCase,
    internal val appInfo: ApplicationInfo,
    internal val analytics: EventTracker,
) {

    /**
     * Gets the screen state behind a state. A RequestCaptcha state yields its wrapped
     * optionsState, a ScreenState yields itself, and any other state gives null, so captcha events
     * are ignored there.
     */
    private val State.asLoaded: State.ScreenState?
        get() = when (this) {
            is State.ScreenState -> this
            is State.RequestCaptcha -> optionsState
            else -> null
        }

    /**
     * Hides the captcha and drops its URL and token. It leaves authCheckError unchanged, so
     * callers that need a specific error set it with a further copyState.
     */
    private val State.ScreenState.resetError
        get() = copyState(
            isCaptchaVisible = false,
            captchaUrl = null,
            token = null
        )

    internal inner class ExecutorImpl :
        CoroutineExecutor<Event, Action, State, Message, AuthStore.Label>() {

        // Exposes the protected dispatch so the launched closures, which receive this executor,
        // can push state changes.
        internal fun dispatchMessage(message: Message) = dispatch(message)

        // Exposes the protected publish for the same closures.
        internal fun publishLabel(label: AuthStore.Label) = publish(label)

        override fun executeIntent(intent: Event) {
            super.executeIntent(intent)
            // Each branch below works on this one snapshot, taken before any dispatch in this
            // call.
            val state = state()
            when (intent) {
                // Restores the state saved in Error. The forward then reruns the step that belongs
                // to that state.
                Event.Retry -> {
                    if (state is State.Error) {
                        dispatch(Message.StateChanged(state.previousState))
                        forward(Action.Empty)
                    }
                }
                // Leaves the digit or SMS-code screen for the saved options screen. Other states
                // are ignored.
                Event.ChangePhoneNumber -> when (state) {
                    is State.EnterPhoneNumberDigits -> dispatch(Message.StateChanged(state.optionsState))
                    is State.EnterSmsCode -> dispatch(Message.StateChanged(state.optionsState))
                    else -> return
                }
                Event.ContinueAfterPhoneNumber -> {
                    // Wraps the options screen in RequestCaptcha. executeAction then launches the
                    // captcha request for it.
                    if (state is State.LoginOptions) {
                        val requestCaptcha = State.RequestCaptcha(state)
                        dispatch(Message.StateChanged(requestCaptcha))
                        forward(Action.Empty)
                    }
                }
                is Event.PhoneNumberEntered -> {
                    val loginOptions = state
                    // The number is stored only while the options screen is shown and is ignored
                    // elsewhere.
                    if (loginOptions is State.LoginOptions) {
                        val newState = loginOptions.copy(
                            phoneNumber = PhoneNumber(intent.phoneNumber)
                        )
                        dispatch(Message.StateChanged(newState))
                    }
                }
                is Event.CodeEntered -> {
                    val code = intent.code
                    // A code longer than 4 characters is dropped. A code of exactly 4 also
                    // triggers executeAction, which in EnterSmsCode moves to checking it. For
                    // example, "123" is stored, "1234" is stored and checked, and "12345" changes
                    // nothing.
                    if (code.length <= 4) {
                        dispatch(Message.CodeEntered(code))
                    }
                    if (code.length == 4) {
                        forward(Action.Empty)
                    }
                }
                Event.SendCodeInSms -> when (state) {
                    is State.EnterPhoneNumberDigits -> {//do nothing
                    }
                    is State.EnterSmsCode -> {
                        val requestCaptcha = State.RequestCaptcha(state)
                        dispatch(Message.StateChanged(requestCaptcha))
                        forward(Action.Empty)
                    }
                    else -> {
                        //do nothing
                    }
                }
                Event.Back -> {
                    when (state) {
                        is State.EnterPhoneNumberDigits -> {
                            dispatch(Message.StateChanged(state.optionsState))
                        }
                        is State.EnterSmsCode -> {
                            dispatch(Message.StateChanged(state.optionsState))
                        }
                        else -> {//do nothing
                        }
                    }
                }
                Event.CaptchaCheckRequired -> {
                    // The analytics event uses the state before the copy, with an empty string
                    // when no captcha URL is set yet.
                    state.asLoaded?.let { loaded ->
                        dispatch(Message.StateChanged(loaded.copyState(isCaptchaVisible = true)))
                        analytics.track(
                            UserAuthShowCaptchaEvent(
                                loaded.phoneNumber,
                                loaded.captchaUrl ?: ""
                            )
                        )
                    }
                }
                Event.CaptchaCheckSkipped -> {
                    // Unlike the other captcha events, this one has no effect while the state is
                    // still wrapped in RequestCaptcha.
                    if (state is State.ScreenState) {
                        dispatch(
                            Message.StateChanged(
                                state.resetError.copyState(authCheckError = CaptchaResult.CaptchaCheckSkipped)
                            )
                        )
                    }
                }
                is Event.CaptchaCheckSucceeded -> {
                    // This is true only when the state is already an unwrapped ScreenState. It
                    // becomes the isFromCaptcha flag in emitWithCode and decides whether success
                    // is tracked.
                    val isAlreadyLoaded = state is State.ScreenState
                    state.asLoaded?.resetError?.let {
                        emitWithCode(it, intent.token, isAlreadyLoaded)
                    }
                    if (isAlreadyLoaded) {
                        // This cast matches the check above and lets the compiler treat state as a
                        // ScreenState for the analytics call.
                        state as State.ScreenState
                        analytics.track(
                            UserAuthSuccessCaptchaEvent(
                                phoneNumber = state.phoneNumber,
                                isAutomatic = state.isFirstCodeRequest,
                                token = intent.token
                            )
                        )
                    }
                }
                is Event.CaptchaWebPageFailed -> {
                    state.asLoaded?.resetError?.copyState(
                        authCheckError = CaptchaResult.CaptchaWebPageFailed
                    )?.let {
                        dispatch(Message.StateChanged(it))
                    }
                }
                Event.OnBackPressed -> {
                    // Back first closes a visible captcha. Only when no captcha is shown does the
                    // host receive the label.
                    if (state is State.ScreenState && state.isCaptchaVisible) {
                        dispatch(Message.StateChanged(state.resetError))
                    } else {
                        publish(AuthStore.Label.OnBackPressed)
                    }
                }
            }
        }

        override fun executeAction(action: Action) {
            super.executeAction(action)
            val state = state()
            // Acts on whatever state the last dispatch left. A LoginOptions state with an invalid
            // phone number matches no branch and does nothing.
            when {
                state is State.ShouldRequestAuthCode -> {
                    scope.launch(block = NewAuthStoreFactoryExecutorImplExecuteActionClosure(this@NewAuthStoreFactory, state, this))
                }
                state is State.LoginOptions && state.isPhoneNumberValid -> {
                    // The two saved copies have isFromCaptcha reset to false, while the original
                    // value is passed on separately as the flag.
                    val s0 = State.ShouldRequestAuthCode(
                        state.copy(isFromCaptcha = false),
                        state.phoneNumber,
                        state.isFromCaptcha,
                        state.copy(isFromCaptcha = false)
                    )
                    // The forward sends the store straight into the ShouldRequestAuthCode branch,
                    // which launches the code request.
                    dispatch(Message.StateChanged(s0))
                    forward(Action.Empty)
                }
                state is State.EnterPhoneNumberDigits -> {}
                state is State.EnterSmsCode -> {
                    // Captures the phone number and the 4-character code. The forward then
                    // launches the check in the ShouldCheckAuthCode branch.
                    val s0 = State.ShouldCheckAuthCode(
                        state,
                        state.phoneNumber,
                        state.code
                    )
                    dispatch(Message.StateChanged(s0))
                    forward(Action.Empty)
                }
                state is State.ShouldCheckAuthCode -> {
                    scope.launch(block = NewAuthStoreFactoryExecutorImplExecuteActionClosure2(this@NewAuthStoreFactory, state, this))
                }
                state is State.RequestCaptcha -> {
                    handleRequestCaptchaState(state)
                }
            }
        }

        private fun handleRequestCaptchaState(
            state: State.RequestCaptcha,
        ) {
            scope.launch(block = NewAuthStoreFactoryExecutorImplHandleRequestCaptchaStateClosure(this@NewAuthStoreFactory, this, state))
        }

        // Clears any earlier auth error, sets the captcha URL and keeps the RequestCaptcha
        // wrapper. Nothing is forwarded, so the flow waits for a captcha event.
        internal fun showCaptcha(state: State.RequestCaptcha) {
            val url = "https://smartcaptcha.yandexcloud.net/webview?sitekey=%s&invisible=true"
                .format("YOUR_SMARTCAPTCHA_SITEKEY")
            state.optionsState.copyState(
                authCheckError = null,
                captchaUrl = url
            ).let { newState ->
                dispatch(Message.StateChanged(State.RequestCaptcha(newState)))
            }
        }

        // Attaches the captcha token to the state. An options screen keeps its type and records
        // isAlreadyLoaded as isFromCaptcha. An SMS screen becomes ShouldRequestAuthCode for a
        // resend. After the dispatch, the forward lets executeAction start the request.
        internal fun emitWithCode(
            state: State.ScreenState,
            token: String?,
            isAlreadyLoaded: Boolean,
        ) {
            state.copyState(
                token = token
            ).let { stateWithToken ->
                when (stateWithToken) {
                    is State.LoginOptions -> {
                        stateWithToken.copy(isFromCaptcha = isAlreadyLoaded)
                    }
                    is State.EnterSmsCode -> {
                        State.ShouldRequestAuthCode(
                            stateWithToken.optionsState,
                            stateWithToken.phoneNumber,
                            isAlreadyLoaded,
                            stateWithToken
                        )
                    }
                }
            }.also {
                dispatch(Message.StateChanged(it))
            }
            forward(Action.Empty)
        }
    }

    /**
     * Failed wraps the current state in Error, so Retry can later restore it. CodeEntered updates
     * the code only on the two code-entry screens and leaves every other state as it is.
     */
    internal object ReducerImpl : Reducer<State, Message> {
        override fun State.reduce(msg: Message): State = when (msg) {
            is Message.Failed -> State.Error(this, msg.error)
            is Message.StateChanged -> msg.newState

            is Message.CodeEntered -> when (this) {
                is State.EnterPhoneNumberDigits -> State.EnterPhoneNumberDigits(
                    optionsState = optionsState,
                    phoneNumber = phoneNumber,
                    timeoutStart = timeoutStart,
                    timeout = timeout,
                    authError = authError,
                    code = msg.code
                )
                is State.EnterSmsCode -> copy(
                    code = msg.code
                )
                else -> this
            }
        }
    }

    /**
     * Builds a store factory for a given AuthType.
     */
    interface Factory {
        fun create(
            type: AuthType,
        ): NewAuthStoreFactory
    }

    /**
     * Carries no data. Forwarding it only makes executeAction re-read and act on the current
     * state.
     */
    internal sealed interface Action {
        object Empty : Action
    }

    internal sealed interface Message {
        data class StateChanged(
            val newState: State,
        ) : Message

        /**
         * Keeps the failure as a Throwable, which the reducer puts into State.Error.
         */
        class Failed(
            err: Exception,
        ) : Message {
            val error: Throwable = err
        }

        data class CodeEntered(
            val code: String,
        ) : Message
    }
}
