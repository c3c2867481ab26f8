package ru.dalvoza.domain

import application.ApplicationInfo
import ru.dalvoza.PrefetchSource
import ru.dalvoza.domain.NavigationGroupStore.NavigationGroupIntent
import ru.dalvoza.domain.NavigationGroupStore.NavigationGroupLabel
import ru.dalvoza.domain.NavigationGroupStore.State
import ru.dalvoza.domain.profile.GetUser
import ru.dalvoza.domain.profile.employee.NavGroupItemList
import ru.dalvoza.domain.referral.ReferralLinkResourceType
import ru.dalvoza.presentation.referral.GetWebHost
import ru.dalvoza.presentation.referral.ReferralLinkFactory
import ru.dalvoza.ui.ContextHolder
import ru.dalvoza.utils.mvikotlin.rxjava.RxjavaExecutor
import rx.DisposableUtils
import store.Reducer
import store.StoreFactory

class NavigationGroupStoreFactory(
    val storeFactory: StoreFactory,
    val referralLinkFactory: ReferralLinkFactory,
    val getWebHost: GetWebHost,
    val applicationInfo: ApplicationInfo,
    val getSaveUser: GetUser,
    val navigationResourceManager: ContextHolder,
    val navGroupItemList: NavGroupItemList,
) {

    interface NavigationGroupStoreFactoryProvider {
        fun create(navGroupItemList: NavGroupItemList): NavigationGroupStoreFactory
    }

    // The message is the new state itself
    object NavigationStateReducer : Reducer<State, State> {
        override fun State.reduce(state: State) = state
    }

    /**
     * Has no actions (Nothing), so all work starts from intents.
     */
    inner class NavigationExecutor : RxjavaExecutor<NavigationGroupIntent, Nothing, State, State, NavigationGroupLabel>() {

        override fun executeIntent(intent: NavigationGroupIntent, getState: () -> State) {
            super.executeIntent(intent, getState)
            when (intent) {
                is NavigationGroupIntent.GoTo -> {

                    // The web host is resolved asynchronously before GoTo is published, so the
                    // label always carries a server URL.
                    val observer = getWebHost.resolveWebHost().subscribe(
                        NavigationGroupStoreFactoryExecutorImplExecuteIntentClosure(intent, this, this@NavigationGroupStoreFactory)
                    )
                    // Registers the subscription in disposables, so it is disposed together with
                    // the executor and no label is published after the store is gone.
                    DisposableUtils.add(disposables, observer)
                }
                is NavigationGroupIntent.ReferralLinkClick -> {
                    // Генерируем реферальную ссылку
                    val link = referralLinkFactory.generate(
                        resource = ReferralLinkResourceType.EMPLOYEE_REFERRAL_LINK
                    )

                    publishLabel(
                        NavigationGroupLabel.ReferralLink(PrefetchSource.BackendSource(link))
                    )
                }
                is NavigationGroupIntent.Back -> {
                    publishLabel(NavigationGroupLabel.Closed)
                }

                is NavigationGroupIntent.GetSubject -> {

                    // Only the user's email is needed to build the subject; the second callback
                    // handles a failed user lookup, so an error does not go unhandled.
                    val observer = getSaveUser(Params).map { it.email }.subscribe(
                        NavigationGroupStoreFactoryExecutorImplExecuteIntentClosure3(intent, this, this@NavigationGroupStoreFactory),
                        NavigationGroupStoreFactoryExecutorImplExecuteIntentClosure4(this, intent),
                    )
                    // Tracked like the GoTo subscription, so repeated taps that finish after
                    // disposal are dropped.
                    DisposableUtils.add(disposables, observer)
                }
            }
        }
    }
}
