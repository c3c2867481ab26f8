/*
 * Wires the profile store's reducer, bootstrapper and executor into a small state machine. The
 * bootstrapper turns auth-state emissions into Refresh actions and sends Init once. The executor
 * moves to a new state and then forwards Init, so the work for that state runs:
 * ProfileReloadRequired replaces the tracked reload coroutine, LogoutRequired launches an
 * untracked one, and Ready and Error do nothing. Coroutines declared outside these classes reach
 * back through dispatchAction, dispatchMessage and publishLabel.
 */
package ru.dalvoza.customer.presentation.newprofile.domain

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor

import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStore.State
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.Result2 as RequestResult
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.Logout
import ru.dalvoza.domain.auth.Region
import bonus.BonusBalance
import bonus.BonusRepository
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier
import ru.dalvoza.presentation.referral.GetWebHost

class NewProfileStoreFactory
@AssistedInject
constructor(
    internal val dispatchers: CoroutineDispatchers,
    internal val getWebHost: GetWebHost,
    internal val storeFactory: StoreFactory,
    internal val authDataSource: AuthDataSource,
    internal val loyaltyDataSource: BonusRepository,
    internal val profileDataSource: ProfileDataSource,
    internal val tabScreenAnalyticsNotifier: TabScreenAnalyticsNotifier,
    internal val logout: Logout
) {

    // Assisted factory with no assisted parameters, so create() takes nothing and every
    // constructor argument comes from injection.
    @AssistedFactory
    interface StoreFactoryProvider {
        fun create(): NewProfileStoreFactory
    }

    sealed interface Msg {
        class NewState(val newState: NewProfileStore.State) : Msg
        class Failure(val err: Throwable) : Msg
    }

    internal object ReducerImpl : Reducer<NewProfileStore.State, Msg> {
        /**
         * Failure wraps the current state, so the Error keeps the previousState that the Reset
         * intent later dispatches back.
         */
        override fun NewProfileStore.State.reduce(msg: Msg): NewProfileStore.State =
            when (msg) {
                is Msg.NewState -> msg.newState
                is Msg.Failure -> State.Error(this, msg.err)
            }
    }

    // Refresh follows auth-state changes, Init makes the executor act on whatever state is
    // current, and RegionChanged changes only a Ready state.
    sealed interface Action {
        object Refresh : Action

        object Init : Action

        data class RegionChanged(val region: Region?) : Action
    }

    inner class Bootstrapper : CoroutineBootstrapper<Action>() {
        override fun invoke() {
            scope.launch {
                // Every auth-state emission triggers a Refresh and the emitted value is ignored;
                // flowOn moves only the upstream subscription to the io dispatcher.
                authDataSource.observeAuthState()
                    .asFlow()
                    .flowOn(dispatchers.io)
                    .collectLatest {
                        dispatch(Action.Refresh)
                    }
            }

            scope.launch(
                block = NewProfileStoreFactoryBootstrapperInvokeClosure2(this@NewProfileStoreFactory, this@Bootstrapper)
            )

            scope.launch(
                block = NewProfileStoreFactoryBootstrapperInvokeClosure3(this@NewProfileStoreFactory)
            )
            // Sent after the collectors are launched so the executor also acts on the initial
            // state.
            dispatch(Action.Init)
        }

        // Lets collectors declared outside this class dispatch actions
        internal fun dispatchAction(action: Action) {
            dispatch(action)
        }
    }

    inner class ExecutorImpl :
        CoroutineExecutor<NewProfileStore.Intent2, Action, NewProfileStore.State, Msg, NewProfileStore.Label>() {
        /**
         * Handle of the latest reload coroutine; a new ProfileReloadRequired cancels it first, so
         * a newer reload supersedes an older one.
         */
        private var job: Job? = null

        override fun executeAction(action: Action) {
            val getState = ::state
            super.executeAction(action)
            val state = getState()
            when (action) {
                is Action.Refresh -> {
                    // Marks the current state for reload, tagged STATE_CHANGE and kept as
                    // previousState; the forwarded Init then sees ProfileReloadRequired and
                    // launches the load.
                    dispatch(
                        Msg.NewState(
                            State.ProfileReloadRequired(
                                RefreshTriggeredBy.STATE_CHANGE,
                                state
                            )
                        )
                    )
                    forward(Action.Init)
                }

                else -> {
                    // state holds the value read before this dispatch, so after the region update
                    // the when below still sees the old Ready and does nothing.
                    if (action is Action.RegionChanged && state is State.Ready) {
                        dispatch(Msg.NewState(state.copy(region = action.region)))
                    }
                    if (state !is State.Error) {
                        when (state) {
                            is State.ProfileReloadRequired -> {
                                job?.cancel()
                                job = scope.launch(
                                    block = NewProfileStoreFactoryExecutorImplExecuteActionClosure(
                                        this@NewProfileStoreFactory,
                                        this@ExecutorImpl,
                                        state
                                    )
                                )
                            }

                            is State.Ready -> {
                                // no-op
                            }

                            is State.LogoutRequired -> {
                                // Unlike reloads, this coroutine is not kept in job, so nothing
                                // here ever cancels it.
                                scope.launch(
                                    block = NewProfileStoreFactoryExecutorImplExecuteActionClosure2(
                                        this@NewProfileStoreFactory,
                                        this@ExecutorImpl,
                                        state
                                    )
                                )
                            }

                            is State.Error -> {
                                // no-op
                            }
                        }
                    }
                }
            }
        }

        override fun executeIntent(
            intent: NewProfileStore.Intent2
        ) {
            val getState = ::state
            super.executeIntent(intent)
            val state = getState()
            when (intent) {
                is NewProfileStore.Intent2.Refresh -> {
                    dispatch(
                        Msg.NewState(
                            State.ProfileReloadRequired(
                                intent.triggeredBy,
                                state
                            )
                        )
                    )
                    forward(Action.Init)
                }

                // Acts only in Error: it restores the state saved before the failure and runs Init
                // on it, e.g. Error(Ready, e) goes back to Ready; in any other state the intent is
                // ignored.
                NewProfileStore.Intent2.Reset ->
                    if (state is State.Error) {
                        dispatch(Msg.NewState(state.previousState))
                        forward(Action.Init)
                    }

                NewProfileStore.Intent2.Load -> {
                    // Wraps the current state in LogoutRequired; the forwarded Init then launches
                    // the coroutine for that state.
                    dispatch(Msg.NewState(State.LogoutRequired(state)))
                    forward(Action.Init)
                }
            }
        }

        /**
         * Returns null when loading is not requested, a failure for the first error from the
         * balance request or the cached-user request (balance is fetched first), and otherwise
         * combines both results.
         */
        suspend fun getUserData(
            loadUserData: Boolean,
            state: State.ProfileReloadRequired,
        ): Result<NewProfileUserData>? {
            if (!loadUserData) return null
            val balanceResult = loyaltyDataSource.getBalance()
            if (balanceResult is RequestResult.Error) {
                return Result.failure(balanceResult.throwable)
            }
            val user = try {
                profileDataSource.getCachedUsers().await()
            } catch (e: Exception) {
                return Result.failure(e)
            }
            @Suppress("UNCHECKED_CAST")
            val balance = (balanceResult as RequestResult.Success<BonusBalance>).data
            // The balance comes as text and unparsable text becomes 0.0, e.g. "12.5" gives 12.5
            // and "n/a" gives 0.0.
            val bonuses = balance.balance.toDoubleOrNull() ?: 0.0
            // upcomingBonus is not fetched; it is carried over from a previous Ready state and is
            // null otherwise.
            val upcomingBonus = (state.previousState as? State.Ready)?.userData?.upcomingBonus
            val trustedPaymentCards = balance.cards

            return Result.success(
                NewProfileUserData(
                    user = user,
                    bonusPoints = bonuses,
                    balanceUpdated = balance.balanceUpdated,
                    upcomingBonus = upcomingBonus,
                    bonusCards = trustedPaymentCards
                )
            )
        }

        /**
         * Skips null or blank values; otherwise adds & when the builder already contains chatbot/?
         * and ? when not, then name and value with nothing between, so name "a=" with value "1"
         * appends "a=1".
         */
        fun StringBuilder.appendQueryParam(name: String, value: String?): StringBuilder {
            if (value.isNullOrBlank()) return this

            if (contains("chatbot/?")) {
                append("&")
            } else {
                append("?")
            }

            append(name)
            append(value)
            return this
        }

        /**
         * Expose the protected dispatch and publish to closures declared outside the executor.
         */
        internal fun dispatchMessage(message: Msg) = dispatch(message)

        internal fun publishLabel(label: NewProfileStore.Label) = publish(label)
    }
}
