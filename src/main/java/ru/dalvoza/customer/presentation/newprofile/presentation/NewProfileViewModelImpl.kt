/*
 * Adapts a profile store to the UI: the store lives in the component's instance keeper, so
 * configuration changes do not recreate it. Its state is mapped into a ScreenState value, and
 * click handlers turn user actions into store intents. A binding created in init runs from
 * component create to destroy on the main dispatcher. Null or non-Ready state renders as Loading,
 * while Ready state builds the user, bonus card and navigation models.
 */
package ru.dalvoza.customer.presentation.newprofile.presentation

import mvi.asValue
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.ComponentContext as ComponentContext2
import app.delivery.options.DeliveryOption
import kotlinx.collections.immutable.toImmutableList
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStore
import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStoreFactory
import ru.dalvoza.customer.presentation.newprofile.domain.RefreshTriggeredBy
import ru.dalvoza.design.BonusCardViewModel
import ru.dalvoza.domain.profile.employee.NavigationEntry
import ru.dalvoza.navgroup.NavGroup

class NewProfileViewModelImpl constructor(
    internal val storeFactory: NewProfileStoreFactory.StoreFactoryProvider,
    dispatchers: CoroutineDispatchers,
    private val componentContext: ComponentContext2
) : NewProfileViewModel,
    ComponentContext by componentContext {

    interface Factory {
        fun create(componentContext: ComponentContext2): NewProfileViewModelImpl
    }

    override val instanceKeeper
        get() = componentContext.instanceKeeper

    /**
     * getStore, keyed by the store class, returns the instance already held by the instance keeper
     * or builds one through the closure, so a recreated view model reuses the same store.
     */
    internal val store: NewProfileStore = componentContext.instanceKeeper.getStore(
        NewProfileStore::class,
        NewProfileViewModelImplStoreClosure(this),
    )

    /**
     * With no replay and one extra buffer slot, a single emission can be accepted without
     * suspending, and emissions made while nobody collects are dropped.
     */
    override val outputs = MutableSharedFlow<NewProfileViewModel.Output>(
        extraBufferCapacity = 1,
    )

    /**
     * store and outputs are declared above this block, so both are initialized before the binding
     * can reach them; CREATE_DESTROY starts the binding on create and stops it on destroy.
     */
    init {
        bind(
            componentContext.lifecycle,
            BinderLifecycleMode.CREATE_DESTROY,
            dispatchers.main,
            NewProfileViewModelImplClosure(this),
        )
    }

    override val screenStates = store.asValue().map(NewProfileViewModelImplScreenStatesClosure(this))

    /**
     * Retry asks for a refresh tagged VISIBILITY_CHANGE as its trigger.
     */
    override fun onRetryClick() {
        store.accept(NewProfileStore.Intent2.Refresh(RefreshTriggeredBy.VISIBILITY_CHANGE))
    }

    override fun onLoyaltyProgram() {
        store.accept(NewProfileStore.Intent2.Load)
    }

    /**
     * Sends a refresh tagged STATE_CHANGE, unlike retry.
     */
    override fun onBrightness() {
        store.accept(NewProfileStore.Intent2.Refresh(RefreshTriggeredBy.STATE_CHANGE))
    }

    /**
     * Null and any state other than Ready both give Loading; for Ready, isRefreshing passes
     * through unchanged into the result.
     */
    internal fun NewProfileStore.State?.toReadyOrLoadingScreenState(
        isRefreshing: Boolean,
    ): ScreenState {
        val state = this ?: return ScreenState.Loading

        val readyState = state as? NewProfileStore.State.Ready ?: return ScreenState.Loading
        val onRefreshRequest = NewProfileViewModelImplToReadyOrLoadingScreenStateClosure(this@NewProfileViewModelImpl)
        // userVm stays null when the ready state carries no user data.
        val userVm = readyState.userData?.run {
            UserVm(
                nameSurname = user.displayName(),
                phoneNumber = user.phone,
                onClick = NewProfileViewModelImplToReadyOrLoadingScreenStateClosure2x1(this@NewProfileViewModelImpl),
                onLogoutClick = NewProfileViewModelImplToReadyOrLoadingScreenStateClosure2x2(this@NewProfileViewModelImpl),
            )
        }

        // Only the first bonus card is shown, and missing user data or an empty card list gives
        // null; needShowMore is always true here.
        val bonusCardVm = readyState.userData?.run {
            bonusCards.firstOrNull()?.let { card ->
                BonusCardViewModel(
                    cardNumber = card.number,
                    balance = bonusPoints,
                    bonusExpiring = upcomingBonus?.burnout?.description,
                    balanceLastUpdatedInfo = balanceUpdated,
                    needShowMore = true,
                    onClick = NewProfileViewModelImplToReadyOrLoadingScreenStateClosure3x1x1(this@NewProfileViewModelImpl),
                    onDetails = NewProfileViewModelImplToReadyOrLoadingScreenStateClosure3x1x2(this@NewProfileViewModelImpl)
                )
            }
        }

        // Each entry maps to one item, keeping order: a wrapped Blank route becomes a separator,
        // and every other entry, including one with no wrapped destination (route null), becomes a
        // Present item.
        val navigationEntries = readyState.navigationEntries.map { entry ->
            val route = (entry.type as? NavigationEntry.Destination.Wrapped)?.route
            when (route) {
                NavigationEntry.Screen.Blank -> NavGroup.SeparatorItem
                else -> {
                    val isRegion = route == NavigationEntry.Screen.Region
                    // Entries needing authentication get PickupOption and others StandardOption;
                    // the option reaches the click closure together with the entry and the state.
                    val option = if (entry.authenticationRequired) DeliveryOption.PickupOption else DeliveryOption.StandardOption
                    NavGroup.Present(
                        // The region entry shows the selected region's name when it is known
                        title = readyState.takeIf { isRegion }?.region?.name ?: entry.label,
                        isTitleUnderlined = isRegion,
                        image = entry.image?.let(::PhotoUrlProvider),
                        onClick = NewProfileViewModelImplToReadyOrLoadingScreenStateClosure4x2(
                            this@NewProfileViewModelImpl,
                            entry,
                            state,
                            option
                        )
                    )
                }
            }
        }.toImmutableList()

        return ScreenState.Ready(
            isRefreshing = isRefreshing,
            onRefreshRequest = onRefreshRequest,
            userVm = userVm,
            bonusCardVm = bonusCardVm,
            navigationEntries = navigationEntries,
        )
    }

}
