/*
 * Checks the entered SMS code as a suspend block that the executor runs while the store is in the
 * should-check-code state. It logs the send, confirms the code for the factory's auth type and, on
 * success, publishes an Exit label carrying the user auth result. A wrong code returns to the
 * previous state with the input cleared, while any other error dispatches Failed; both of these
 * paths log a validation-failed event.
 */
package ru.dalvoza.auth.domain

import auth.flow.AuthResult
import app.analytics.events.UserAuthSendCodeEvent
import app.analytics.events.UserAuthValidateSmsCodeFailed
import app.analytics.events.UserAuthValidateSmsCodeSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.auth.presentation.CaptchaResult
import ru.dalvoza.domain.auth.IncorrectAuthCodeException

internal class NewAuthStoreFactoryExecutorImplExecuteActionClosure2(
    private val factory: NewAuthStoreFactory,
    private val state: AuthStore.State,
    private val executor: NewAuthStoreFactory.ExecutorImpl,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast happens before the try, so a mismatched state is not reported as Failed.
        val state = state as AuthStore.State.ShouldCheckAuthCode
        try {
            factory.analytics.track(
                UserAuthSendCodeEvent(
                    state.previousState.isFirstCodeSend,
                    state.phoneNumber,
                    state.code,
                    state.previousState.token ?: ""
                )
            )
            // Awaiting the Rx result suspends here, and any error it raises is handled by one of
            // the catch clauses below.
            val userAuth = factory.confirmAuthCode
                .confirmAuthCode(state.phoneNumber.value, state.code, factory.authType)
                .await()
            executor.publishLabel(AuthStore.Label.Exit(AuthResult.Success(userAuth)))
            factory.analytics.track(
                UserAuthValidateSmsCodeSuccess(
                    state.phoneNumber,
                    state.code,
                    state.previousState.token ?: ""
                )
            )
        } catch (e: IncorrectAuthCodeException) {
            // Wrong code: clear the input and show the error
            executor.dispatchMessage(
                NewAuthStoreFactory.Message.StateChanged(
                    state.previousState.copy(
                        code = "",
                        isFirstCodeSend = false,
                        authCheckError = CaptchaResult.WrongCode
                    )
                )
            )
            // The failure is logged after the state change, with the rejected code taken from the
            // checking state rather than from the cleared one.
            factory.analytics.track(
                UserAuthValidateSmsCodeFailed(
                    state.phoneNumber,
                    state.code,
                    state.previousState.token ?: ""
                )
            )
        } catch (e: Exception) {
            // This clause comes after the IncorrectAuthCodeException clause, so a wrong code is
            // handled there rather than dispatched as Failed.
            executor.dispatchMessage(NewAuthStoreFactory.Message.Failed(e))
            factory.analytics.track(
                UserAuthValidateSmsCodeFailed(
                    state.phoneNumber, state.code, state.previousState.token ?: ""
                )
            )
        }
    }
}
