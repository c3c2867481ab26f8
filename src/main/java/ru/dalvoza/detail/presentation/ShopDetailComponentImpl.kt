/*
 * Connects the shop detail screen to a ShopDetailStore kept in the instance keeper, and maps its
 * states into ViewState. Clicks either go to the store, as retry does, or become ShopDetailIntent
 * values on intents for an outside collector. Actions that need the shop do nothing unless the
 * current state is Ready.
 */
package ru.dalvoza.detail.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import kotlinx.coroutines.flow.MutableSharedFlow
import mvi.asStore
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.detail.domain.ShopDetailStore
import ru.dalvoza.detail.domain.ShopDetailStoreFactory
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.promotion.Promotion

class ShopDetailComponentImpl(
    val storeFactory: ShopDetailStoreFactory.Factory,
    val dispatchers: CoroutineDispatchers,
    componentContext: ComponentContext,
    val shopId: String
) : ShopDetailComponent, ComponentContext by componentContext {

    /**
     * tryEmit never suspends. With no collector the intent is dropped, and with one spare slot, a
     * second intent sent before the collector takes the first is rejected.
     */
    override val intents = MutableSharedFlow<ShopDetailComponent.ShopDetailIntent>(extraBufferCapacity = 1)
    /**
     * The instance keeper returns the existing store when one is kept under this class key, so the
     * closure builds a new store only when none exists.
     */
    val store: ShopDetailStore =
        componentContext.instanceKeeper.getStore(ShopDetailStore::class, ShopDetailViewModelImplStoreClosure(this))

    /**
     * Properties initialize in declaration order, so intents and store are already set when this
     * binding is made, but screenStates is not yet.
     */
    init {
        bind(
            componentContext.lifecycle,
            BinderLifecycleMode.CREATE_DESTROY,
            dispatchers.main,
            ShopDetailViewModelImplClosure(this)
        )
    }

    override val screenStates: Value<ViewState> =
        store.asStore().map(ShopDetailViewModelImplScreenStatesClosure(this))

    fun interface Factory {
        fun create(
            componentContext: ComponentContext,
            shopId: String
        ): ShopDetailComponentImpl
    }

    override fun exit() {
        intents.tryEmit(ShopDetailComponent.ShopDetailIntent.Exit)
    }

    fun onRetryClick() {
        store.accept(ShopDetailStore.Intent.Retry)
    }

    fun onPhotoClicked(photos: List<ScaledImage>, position: Int) {
        intents.tryEmit(ShopDetailComponent.ShopDetailIntent.OpenPhotos(photos, position))
    }

    fun onPromotion(promotion: Promotion) {
        intents.tryEmit(ShopDetailComponent.ShopDetailIntent.Promotion(promotion))
    }

    fun onHowToGet() {
        // While the state is not Ready, for example during loading, the click emits nothing.
        val currentState = store.state as? ShopDetailStore.State.Ready ?: return
        intents.tryEmit(ShopDetailComponent.ShopDetailIntent.HowToGet(currentState.shop))
    }

    fun onMakeRoute() = makeRoute()

    fun onShare() {
        val currentState = store.state as? ShopDetailStore.State.Ready ?: return
        intents.tryEmit(ShopDetailComponent.ShopDetailIntent.Share(currentState.shop))
    }

    override fun makeRoute() {
        // Only a Ready state carries the shop; the route leads to the shop's own location.
        val currentState = store.state
        if (currentState !is ShopDetailStore.State.Ready) return
        intents.tryEmit(
            ShopDetailComponent.ShopDetailIntent.MakeRoute(
                currentState.shop,
                currentState.shop.location
            )
        )
    }
}
