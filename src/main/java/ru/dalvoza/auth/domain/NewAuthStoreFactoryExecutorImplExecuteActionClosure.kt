/*
 * Requests an SMS code as a suspend block that the executor runs while the store is in the
 * should-request-code state. It registers the device, logs the request, asks the data source
 * chosen by auth type for a session, logs success and then moves the store to SMS-code entry
 * through a StateChanged message. Failures are sorted by type: a forbidden error or a server code
 * of "429" returns to the options state with a captcha error and the captcha hidden, and every
 * other error dispatches Failed. All state changes go through executor messages, which the store's
 * reducer applies.
 */
package ru.dalvoza.auth.domain

import app.analytics.events.AuthRequestCodeEvent
import app.analytics.events.UserAuthSuccessEvent
import app.analytics.events.UserAuthSuccessLoginEvent
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.auth.presentation.CaptchaResult
import ru.dalvoza.domain.ForbiddenException
import ru.dalvoza.domain.ServerException
import ru.dalvoza.domain.auth.AuthType

internal class NewAuthStoreFactoryExecutorImplExecuteActionClosure(
    private val factory: NewAuthStoreFactory,
    private val state: AuthStore.State,
    private val executor: NewAuthStoreFactory.ExecutorImpl,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast sits outside the try, so a state of another type throws out of this block
        // rather than becoming a Failed message.
        val state = state as AuthStore.State.ShouldRequestAuthCode
        try {
            // Device registration is awaited first; if it fails, control jumps to the catch, and
            // neither the request event nor the code request happens.
            factory.registerDevice.registerCustomerDevice().await()
            // A missing token is sent as an empty string in each event and request below, while
            // the next state keeps the token unchanged.
            factory.analytics.track(
                AuthRequestCodeEvent(
                    state.previousState.isFirstCodeRequest,
                    state.phoneNumber,
                    state.previousState.token ?: ""
                )
            )
            // EMPLOYEE and SELLER share the employee data source; only CUSTOMER goes to the regular
            // one.
            val authSession = when (factory.authType) {
                AuthType.EMPLOYEE, AuthType.SELLER -> {
                    factory.requestAuthCode.employeeAuthDataSource
                        .loadSessionToken(state.phoneNumber.value, state.previousState.token ?: "")
                }

                AuthType.CUSTOMER -> {
                    factory.requestAuthCode.authDataSource
                        .loadSessionToken(state.phoneNumber.value, state.previousState.token ?: "")
                }
            }.await()
            // Coming from the captcha selects the login success event; otherwise the plain success
            // event is logged.
            if (state.isFromCaptcha) {
                factory.analytics.track(
                    UserAuthSuccessLoginEvent(
                        state.phoneNumber,
                        state.previousState.token ?: ""
                    )
                )
            } else {
                factory.analytics.track(
                    UserAuthSuccessEvent(
                        state.phoneNumber,
                        state.previousState.token ?: ""
                    )
                )
            }
            // Enters SMS-code entry with an empty code and the countdown anchored at the current
            // instant, and clears the captcha and errors in both the new state and the options it
            // carries.
            executor.dispatchMessage(
                NewAuthStoreFactory.Message.StateChanged(
                    AuthStore.State.EnterSmsCode(
                        optionsState = state.optionsState.copy(
                            authCheckError = null
                        ),
                        code = "",
                        timeoutStart = Instant.now(),
                        timeout = Duration.ofSeconds(authSession.timeoutMillis),
                        isFirstCodeRequest = true,
                        isFirstCodeSend = true,
                        isFirstShowCaptcha = false,
                        phoneNumber = state.phoneNumber,
                        authCheckError = null,
                        isCaptchaVisible = false,
                        captchaUrl = null,
                        token = state.previousState.token
                    )
                )
            )
        } catch (e: Exception) {
            when (e) {

                is ForbiddenException -> {
                    // On a forbidden error the store returns to the options state, with the
                    // exception's msg as the check error.
                    executor.dispatchMessage(
                        NewAuthStoreFactory.Message.StateChanged(
                            state.optionsState.copy(
                                isCaptchaVisible = false,
                                authCheckError = CaptchaResult.ServerCheckError(e.msg)
                            )
                        )
                    )
                }

                is ServerException -> {
                    // Too many requests: the server message is shown as a captcha error
                    if (e.code == "429"){
                        executor.dispatchMessage(
                            NewAuthStoreFactory.Message.StateChanged(
                                state.optionsState.copy(
                                    isCaptchaVisible = false,
                                    authCheckError = CaptchaResult.ServerCheckError(e.message ?: "")
                                )
                            )
                        )
                        // Returning here skips the generic Failed dispatch below, so a "429"
                        // produces a single state change.
                        return
                    }

                    // A server error with any code other than "429" ends as Failed.
                    executor.dispatchMessage(NewAuthStoreFactory.Message.Failed(e))
                }

                else -> {
                    executor.dispatchMessage(NewAuthStoreFactory.Message.Failed(e))
                }
            }
        }
    }
}
