/*
 * Backs the shop info screen with an MVI store that is created for the given shop and kept in the
 * component's instance keeper. Each store state is mapped into a matching screen state carrying
 * callbacks. Those callbacks turn user actions into one-shot events on a shared flow that callers
 * read through events(). Handlers that need the shop read it from the store's current state.
 */
package ru.dalvoza.shops.dialogs.info.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import kotlinx.coroutines.flow.MutableSharedFlow
import mvi.asValue
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.shops.dialogs.info.domain.ShopInfoStore
import ru.dalvoza.shops.dialogs.info.domain.ShopInfoStoreFactory
import ru.dalvoza.shops.dialogs.info.domain.ShopInfoStoreFactoryCreateClosure

class ShopInfoViewModelImpl(
  private val storeFactory: ShopInfoStoreFactory.Factory,
  dispatchers: CoroutineDispatchers,
  componentContext: ComponentContext,
  private val shop: Shop,
) : ShopInfoViewModel, ComponentContext by componentContext {
  interface Factory {
    fun create(
      componentContext: ComponentContext,
      shop: Shop,
    ): ShopInfoViewModelImpl
  }

  /**
   * The instance keeper returns the existing store when one is already kept for this component, so
   * the factory runs only when none is.
   */
  private val store: ShopInfoStore =
    instanceKeeper.getStore<ShopInfoStore> { ShopInfoStoreFactoryCreateClosure(storeFactory.create(shop)) }

  /**
   * With no replay, an event emitted while nobody collects is dropped. The single extra slot lets
   * tryEmit succeed without suspending when one event is still waiting for a slow collector; a
   * second one then makes tryEmit return false and is lost.
   */
  val labels: MutableSharedFlow<ShopInfoViewModel.ShopInfoEvent> =
    MutableSharedFlow(extraBufferCapacity = 1)

  override fun events() = labels

  init {
    // Store labels are collected but not handled while the component is alive
    bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, dispatchers.main) {
      store.labels bindTo { }
    }
  }

  override fun state() = screenStates

  /**
   * Every store emission builds a new screen state. The callbacks are function references to this
   * instance's private handlers, so both subtypes trigger the same events.
   */
  val screenStates: Value<ShopInfoScreenState> = store.asValue()
    .map {
      when (it) {
        is ShopInfoStore.State.Preloaded -> ShopInfoScreenState.Preloaded(
          shop = it.shop,
          onPhoto = ::onPhoto,
          onMakeRoute = ::makeRoute,
          onHowToGetThere = ::howToGetThere,
          onShop = ::toDetail,
          onPromotion = ::copyPromotion
        )
        is ShopInfoStore.State.Ready -> ShopInfoScreenState.Ready(
          shop = it.shop,
          onPhoto = ::onPhoto,
          onMakeRoute = ::makeRoute,
          onHowToGetThere = ::howToGetThere,
          onShop = ::toDetail,
          onPromotion = ::copyPromotion)
      }
    }

  private fun onPhoto(images: List<ScaledImage>, index: Int) {
    labels.tryEmit(ShopInfoViewModel.ShopInfoEvent.OnPhoto(images, index))
  }

  private fun makeRoute() {
    // Uses store.state.shop rather than the constructor's shop, so the event carries whatever shop
    // the store currently holds.
    labels.tryEmit(ShopInfoViewModel.ShopInfoEvent.MakeRoute(store.state.shop))
  }

  private fun howToGetThere() {
    labels.tryEmit(ShopInfoViewModel.ShopInfoEvent.HowToGetThere(store.state.shop))
  }

  private fun toDetail() {
    labels.tryEmit(ShopInfoViewModel.ShopInfoEvent.OnShop(store.state.shop))
  }

  /**
   * The code is passed through unchanged alongside its promotion for the view to copy.
   */
  private fun copyPromotion(promotion: PersonalPromotion, code: String) {
    labels.tryEmit(ShopInfoViewModel.ShopInfoEvent.CopyPromocode(promotion, code))
  }
}
