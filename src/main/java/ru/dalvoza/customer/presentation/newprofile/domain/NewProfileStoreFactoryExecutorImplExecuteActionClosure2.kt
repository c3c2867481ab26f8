/*
 * Runs as a coroutine body that receives a scope and handles one LogoutRequired state. It calls
 * the factory's logout and reports back only through the executor, by dispatching new states and
 * publishing labels.
 */
package ru.dalvoza.customer.presentation.newprofile.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import logging.ErrorReporter
import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStore.Label
import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStore.State
import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStoreFactory.Msg
import ru.dalvoza.domain.NetworkException
import ru.dalvoza.domain.auth.Logout

// Logs the user out and requests a profile reload; a network failure restores the previous state.
internal class NewProfileStoreFactoryExecutorImplExecuteActionClosure2(
    private val f: NewProfileStoreFactory,
    private val e: NewProfileStoreFactory.ExecutorImpl,
    private val state: State.LogoutRequired,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // await suspends until the Rx source finishes; a failure is rethrown here and lands in
            // the catch blocks below.
            f.logout(true, Logout.ClearCartStrategy.CART).await()
            e.publishLabel(Label.LoggedOut)
            e.dispatchMessage(
                Msg.NewState(
                    State.ProfileReloadRequired(RefreshTriggeredBy.STATE_CHANGE, state.previousState)
                )
            )
        } catch (ex: NetworkException) {
            ErrorReporter.report(ex)
            // The previous state is dispatched before LogoutError is published, so observers of
            // the label find the old state already restored.
            e.dispatchMessage(Msg.NewState(state.previousState))
            e.publishLabel(Label.LogoutError)
        } catch (ex: Exception) {
            // NetworkException is handled above, so only other exceptions arrive here; they are
            // not reported and no label is published.
            e.dispatchMessage(Msg.NewState(State.Error(state.previousState, ex)))
        }
    }
}
