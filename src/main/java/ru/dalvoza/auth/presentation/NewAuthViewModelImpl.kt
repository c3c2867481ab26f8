/*
 * Adapts an MVIKotlin auth store to the screen layer. The store is kept in the component's
 * instance keeper, so it outlives configuration changes. Each store state is mapped into a
 * LoginState and exposed as a Decompose Value. Store labels and some UI callbacks become one-shot
 * effects on a shared flow. The callbacks inside each LoginState send events back to the store,
 * closing the loop of state, screen model, user action, event and new state.
 */
package ru.dalvoza.auth.presentation

import auth.flow.AuthResult
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.DefaultComponentContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import mvi.asValue
import ru.dalvoza.WebFragmentFactory
import ru.dalvoza.auth.domain.AuthStore
import ru.dalvoza.auth.domain.NewAuthStoreFactory
import ru.dalvoza.auth.domain.NewAuthStoreFactoryCreateClosure
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.AuthType
import webpage.PrivacyPolicy
import webpage.UserAgreement

/**
 * Built through the assisted Factory below. The context, authType and isEnabled are supplied per
 * call, while storeFactory and dispatchers come from injection. Delegating ComponentContext
 * exposes the given context's lifecycle and instance keeper as this class's own.
 */
class NewAuthViewModelImpl @AssistedInject internal constructor(
    private val storeFactory: NewAuthStoreFactory.Factory,
    private val dispatchers: CoroutineDispatchers,
    @Assisted componentContext: DefaultComponentContext,
    @Assisted private val authType: AuthType,
    @Assisted private val isEnabled: Boolean
) : AuthViewModel, ComponentContext by componentContext {
    /**
     * getStore hands back an already kept AuthStore if one exists. The lambda runs only the first
     * time, so an authType passed to a recreated instance does not rebuild the store.
     */
    private val store = componentContext.instanceKeeper.getStore<AuthStore> {
        NewAuthStoreFactoryCreateClosure(storeFactory.create(authType))
    }

    /**
     * There is no replay and one extra buffer slot. An effect emitted while nobody collects is
     * lost. With a slow collector, one effect waits in the buffer, and a further tryEmit returns
     * false and drops its effect.
     */
    private val effectsFlow = MutableSharedFlow<AuthViewModel.Effect>(extraBufferCapacity = 1)

    init {
        // With CREATE_DESTROY, labels are collected from the lifecycle's create until its destroy,
        // and handled on the main dispatcher.
        bind(componentContext.lifecycle, BinderLifecycleMode.CREATE_DESTROY, dispatchers.main) {
            // Exit becomes ResultReceived carrying the flow result, and OnBackPressed becomes
            // Dismissed.
            store.labels bindTo {
                when (it) {
                    is AuthStore.Label.Exit -> effectsFlow.tryEmit(
                        AuthViewModel.Effect.ResultReceived(
                            it.authFlowResult
                        )
                    )
                    AuthStore.Label.OnBackPressed -> effectsFlow.tryEmit(AuthViewModel.Effect.Dismissed)
                }
            }
        }
    }

    /**
     * Initializers and init run in textual order, so store already exists here. map derives a
     * fresh LoginState, with new callback lambdas, for every store state.
     */
    private val screenStates = store.asValue().map { state ->
        state.toScreenState()
    }

    /**
     * Only feeds OnBackPressed into the store. Releasing the store and the label binding is left
     * to the lifecycle.
     */
    override fun dispose() {
        store.accept(AuthStore.Event.OnBackPressed)
    }

    override val state
        get() = screenStates

    override val effects: Flow<AuthViewModel.Effect>
        get() = effectsFlow

    /**
     * The three in-between states wrap the recursively mapped state they came from in Loading. For
     * example, ShouldRequestAuthCode over LoginOptions yields Loading(LoginOptions(...)). Error
     * gets a callback that sends Retry. In LoginOptions the skip button shows only when isEnabled
     * is false, and the legal links and skip emit effects directly without going through the
     * store.
     */
    private fun AuthStore.State.toScreenState(): LoginState {
        return when (this) {
            is AuthStore.State.ShouldRequestAuthCode -> LoginState.Loading(
                previousState.toScreenState()
            )
            is AuthStore.State.RequestCaptcha -> LoginState.Loading(
                optionsState.toScreenState()
            )
            is AuthStore.State.ShouldCheckAuthCode -> LoginState.Loading(
                previousState.toScreenState()
            )
            is AuthStore.State.Error -> LoginState.Error(error) { store.accept(AuthStore.Event.Retry) }
            is AuthStore.State.LoginOptions -> LoginState.LoginOptions(
                initialPhoneNumber = phoneNumber,
                phoneNumberError = phoneNumberError,
                skipButtonVisible = !isEnabled,
                onPhoneNumberChanged = { store.accept(AuthStore.Event.PhoneNumberEntered(it.value)) },
                continueButtonEnabled = isPhoneNumberValid,
                onContinueClick = { store.accept(AuthStore.Event.ContinueAfterPhoneNumber) },
                onUserAgreementClick = { effectsFlow.tryEmit(AuthViewModel.Effect.OpenCaptchaUrl(UserAgreement)) },
                onPrivacyPolicyClick = { effectsFlow.tryEmit(AuthViewModel.Effect.OpenCaptchaUrl(PrivacyPolicy)) },
                onSkipClick = { effectsFlow.tryEmit(AuthViewModel.Effect.ResultReceived(AuthResult.Skipped)) },
                onCaptchaCheckRequired = { store.accept(AuthStore.Event.CaptchaCheckRequired) },
                onCaptchaCheckSucceded = { token -> store.accept(AuthStore.Event.CaptchaCheckSucceeded(token)) },
                onCaptchaCheckSkipped = { store.accept(AuthStore.Event.CaptchaCheckSkipped) },
                onCaptchaWebPageFailed = { store.accept(AuthStore.Event.CaptchaWebPageFailed) },
                onCaptchaLinkClicked = { url -> effectsFlow.tryEmit(AuthViewModel.Effect.OpenCaptchaUrl(WebFragmentFactory.UrlSource(url))) },
                isCaptchaVisible = isCaptchaVisible,
                captchaUrl = captchaUrl,
                authCheckError = authCheckError
            )
            is AuthStore.State.EnterPhoneNumberDigits -> {
                // Back here emits ResultReceived(Canceled) straight away, which ends the flow,
                // whereas the SMS screen sends a Back event to the store.
                LoginState.EnterPhoneNumberDigits(
                    phoneNumber = phoneNumber.value,
                    code = code,
                    onCodeChanged = { store.accept(AuthStore.Event.CodeEntered(it)) },
                    timeoutStart = timeoutStart,
                    timeout = timeout,
                    authError = authError,
                    onPhoneNumberClick = { store.accept(AuthStore.Event.ChangePhoneNumber) },
                    onSendCodeInSmsClick = { store.accept(AuthStore.Event.SendCodeInSms) },
                    onBackClick = { effectsFlow.tryEmit(AuthViewModel.Effect.ResultReceived(AuthResult.Canceled)) }
                )
            }
            is AuthStore.State.EnterSmsCode -> {
                // Resend reuses the SendCodeInSms event, and the captcha callbacks match those of
                // LoginOptions. Unlike the digits screen, this one also passes token.
                LoginState.EnterSmsCode(
                    phoneNumber = phoneNumber.value,
                    code = code,
                    onCodeChanged = { store.accept(AuthStore.Event.CodeEntered(it)) },
                    timeoutStart = timeoutStart,
                    timeout = timeout,
                    onPhoneNumberClick = { store.accept(AuthStore.Event.ChangePhoneNumber) },
                    onResendCodeClick = { store.accept(AuthStore.Event.SendCodeInSms) },
                    onBackClick = { store.accept(AuthStore.Event.Back) },
                    onCaptchaCheckRequired = { store.accept(AuthStore.Event.CaptchaCheckRequired) },
                    onCaptchaCheckSucceded = { token -> store.accept(AuthStore.Event.CaptchaCheckSucceeded(token)) },
                    onCaptchaCheckSkipped = { store.accept(AuthStore.Event.CaptchaCheckSkipped) },
                    onCaptchaWebPageFailed = { store.accept(AuthStore.Event.CaptchaWebPageFailed) },
                    onCaptchaLinkClicked = { url -> effectsFlow.tryEmit(AuthViewModel.Effect.OpenCaptchaUrl(WebFragmentFactory.UrlSource(url))) },
                    isCaptchaVisible = isCaptchaVisible,
                    captchaUrl = captchaUrl,
                    authCheckError = authCheckError,
                    token = token
                )
            }
        }
    }

    /**
     * Dagger generates the implementation, pairing these three assisted arguments with the
     * injected dependencies.
     */
    @AssistedFactory
    internal interface Factory {
        fun create(
            componentContext: DefaultComponentContext,
            authType: AuthType,
            isEnabled: Boolean
        ): NewAuthViewModelImpl
    }
}
