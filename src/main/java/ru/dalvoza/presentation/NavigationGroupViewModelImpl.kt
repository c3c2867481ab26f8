/*
 * Connects a NavigationGroupStore kept in the instance keeper to the navigation group screen. Its
 * states are mapped into NavigationGroupScreenState as a Value, and its labels are delivered as an
 * Observable on the UI scheduler. User actions become store intents, except the data reload, which
 * goes straight to CommonDataSource.
 */
package ru.dalvoza.presentation

import mvi.asValue
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.NavigationGroupStore
import ru.dalvoza.domain.NavigationGroupStoreFactory
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.domain.profile.employee.NavGroupItemList
import ru.dalvoza.utils.mvikotlin.rxjava.toObservable

class NavigationGroupViewModelImpl @AssistedInject internal constructor(
    val storeFactory: NavigationGroupStoreFactory.NavigationGroupStoreFactoryProvider,
    schedulers: RxSchedulers,
    val commonDataSource: CommonDataSource,
    @Assisted instanceKeeper: InstanceKeeper,
    @Assisted val navGroupItemList: NavGroupItemList
) : NavigationGroupViewModel {

    /**
     * The factory runs only when the instance keeper has no store yet, so later view model
     * instances reuse that store.
     */
    val store = instanceKeeper.getStore(NavigationGroupViewModelImplStoreClosure(this))

    /**
     * observeOn moves label delivery to the UI scheduler, so subscribers receive labels on the UI
     * thread.
     */
    override val labels = store.toObservable().observeOn(schedulers.ui())
    override val screenStates = store.asValue().map(NavigationGroupViewModelImplScreenStatesClosure(this))


    override fun onBack() {
        store.accept(NavigationGroupStore.NavigationGroupIntent.Back)
    }

    override fun onEmailClick(uriEmail: String) {
        store.accept(NavigationGroupStore.NavigationGroupIntent.GetSubject(uriEmail))
    }

    /**
     * Bypasses the store: the refresh goes straight to CommonDataSource, and no intent is sent.
     */
    override fun reloadCommonData() {
        commonDataSource.refresh()
    }


    override fun onRetry() {
        store.accept(NavigationGroupStore.NavigationGroupIntent.ReferralLinkClick)
    }

    @AssistedFactory
    interface Factory {
        fun create(instanceKeeper: InstanceKeeper, navGroupItemList: NavGroupItemList): NavigationGroupViewModelImpl
    }

}
