/*
 * Builds the executor and reducer for the navigation-group store. Intents arrive at ExecutorImpl.
 * Back and ReferralLinkClick publish a label at once. GoTo and GetSubject start RxJava chains, for
 * the web host and the saved user, which are observed on the Android main thread and whose
 * subscriptions are kept in the executor's disposables. The reducer treats every message as the
 * whole next state.
 */
package ru.dalvoza.domain

import appinfo.ApplicationInfo
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import io.reactivex.android.schedulers.AndroidSchedulers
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

class NavigationGroupStoreFactory(
    val storeFactory: StoreFactory,
    val referralLinkFactory: ReferralLinkFactory,
    val getWebHost: GetWebHost,
    val applicationInfo: ApplicationInfo,
    val getSaveUser: GetUser,
    val navigationResourceManager: ContextHolder,
    val navGroupItemList: NavGroupItemList,
) {

    /**
     * Lets a caller get a factory for a given NavGroupItemList.
     */
    interface NavigationGroupStoreFactoryProvider {
        fun create(navGroupItemList: NavGroupItemList): NavigationGroupStoreFactory
    }

    // The message is the new state itself
    object NavigationStateReducer : Reducer<State, State> {
        override fun State.reduce(state: State) = state
    }

    /**
     * Actions are typed Nothing, so this executor takes none; its messages are whole State values
     * that the reducer installs unchanged.
     */
    inner class ExecutorImpl : RxjavaExecutor<NavigationGroupIntent, Nothing, State, State, NavigationGroupLabel>() {

        override fun executeIntent(intent: NavigationGroupIntent) {
            super.executeIntent(intent)
            when (intent) {
                is NavigationGroupIntent.GoTo -> {

                    // The web host is resolved asynchronously before GoTo is published, so the
                    // label always carries a server URL; the store takes labels on the main thread.
                    val observer = getWebHost().observeOn(AndroidSchedulers.mainThread()).subscribe(
                        NavigationGroupStoreFactoryExecutorImplExecuteIntentClosure(intent, this, this@NavigationGroupStoreFactory)
                    )
                    // Tracked in disposables, so the pending web-host request can be disposed
                    // together with the executor's other subscriptions.
                    disposables.add(observer)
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
                    // Back needs no data and changes no state; it only tells the caller to close.
                    publishLabel(NavigationGroupLabel.Closed)
                }

                is NavigationGroupIntent.GetSubject -> {

                    // The subject is built from the user's names and phone; the second callback
                    // handles a failed user lookup, so an error does not go unhandled.
                    val observer = getSaveUser(Unit).map(NavigationGroupStoreFactoryExecutorImplExecuteIntentClosure2).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        NavigationGroupStoreFactoryExecutorImplExecuteIntentClosure3(intent, this, this@NavigationGroupStoreFactory),
                        NavigationGroupStoreFactoryExecutorImplExecuteIntentClosure4(this, intent),
                    )
                    // Tracked in the same way as the GoTo subscription.
                    disposables.add(observer)
                }
            }
        }
    }
}
