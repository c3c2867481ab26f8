/*
 * Wires an MVIKotlin store that turns a direction link into a ready one-product cart. A Msg.Init,
 * coming from the bootstrapper or from a Start intent, reaches processAction. When the source is a
 * DirectionLinkSource.Source, it fetches the product and its availability together, builds the
 * cart, and emits SelectDelivery as a label, or Loaded on failure. The reducer only ever yields
 * Ready, so the state does not change while this runs. Each subscription is added to the
 * executor's disposables.
 */
package ru.dalvoza.customer.presentation.cart.order.directionlink.domain

import app.checkout.CheckBarcodeUseCase
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.customer.presentation.cart.order.directionlink.presentation.DirectionLinkSource
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.GetProductAvailabilityUseCase
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.catalog.GetArticleUseCase
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.order.ProductBalance
import ru.dalvoza.presentation.cart.AvailableCartUseCase
import ru.dalvoza.utils.mvikotlin.rxjava.RxjavaExecutor
import java.util.concurrent.TimeUnit

internal class DirectionLinkStoreFactory(
    val storeFactory: StoreFactory,
    val schedulers: RxSchedulers,
    val getProductAvailabilities: GetProductAvailabilityUseCase,
    val getProduct: GetArticleUseCase,
    addBarcode: CheckBarcodeUseCase,
    val cartCreator: AvailableCartUseCase,
    val source: DirectionLinkSource
) {
    
    /**
     * Produces a factory bound to one DirectionLinkSource; every Init its executor handles reads
     * that same source.
     */
    interface Factory {
        fun create(source: DirectionLinkSource): DirectionLinkStoreFactory
    }

    /**
     * Msg is the executor's action type: SimpleBootstrapper sends Msg.Init, and the Start intent
     * sends it again.
     */
    sealed interface Msg {
        object Init : Msg
    }

    /**
     * Msg2 goes only to ReducerImpl; Loaded is published as soon as the cart load is subscribed,
     * not when it finishes.
     */
    sealed interface Msg2 {
        object Loaded : Msg2
    }

    object ReducerImpl :
        Reducer<DirectionLinkStore.State, Msg2> {
        /**
         * Ready is the only State case, so reduce returns the same value whatever it receives.
         */
        override fun DirectionLinkStore.State.reduce(msg: Msg2) = when (msg) {
            is Msg2.Loaded -> DirectionLinkStore.State.Ready
        }
    }

    /**
     * Inner, so it can read the outer factory's source, schedulers and use cases;
     * DirectionLinkStoreImpl creates it through a bound constructor reference.
     */
    inner class ExecutorImpl : RxjavaExecutor<DirectionLinkStore.Intent2, Msg, DirectionLinkStore.State, Msg2, DirectionLinkStore.Action>() {
        
        override fun processIntent(
            intent: DirectionLinkStore.Intent2,
            getState: () -> DirectionLinkStore.State) {
            super.processIntent(intent, getState)
            val state = getState()

            when (intent) {
                DirectionLinkStore.Intent2.Start -> {
                    // Init is passed through a 1 ms timer and onto the UI scheduler instead of
                    // being run inside processIntent. Each Start handled this way starts another
                    // load on top of the bootstrap one.
                    disposables += Completable.timer(1, TimeUnit.MILLISECONDS)
                        .observeOn(schedulers.ui())
                        .subscribe { executeAction(Msg.Init) }
                }
            }
        }


        override fun processAction(
            msg: Msg,
            getState: () -> DirectionLinkStore.State) {
            super.processAction(msg, getState)
            val state = getState()

            // The Ready check always passes while Ready is the only State, so in practice every
            // Init starts a load.
            if (msg is Msg.Init && state is DirectionLinkStore.State.Ready) {
                // Only the Source variant carries the product id, shop and barcode this needs; any
                // other variant leaves the store without a label. An error from either fetch or
                // from the cart build produces a Loaded label and is then dropped by the empty
                // error handler.
                when (source) {
                    is DirectionLinkSource.Source -> {
                        // Builds a one-item cart from the linked product and its availability
                        disposables += Single.zip(
                            getProduct(GetArticleUseCase.Params(source.productId)),
                            getProductAvailabilities(GetProductAvailabilityUseCase.Params(source.productId))
                        ) { product: Product, availability -> product to availability }
                            .flatMap {
                                // The availability map is keyed by the fetched product's id, which
                                // matches the single CartProduct built from it. That product is
                                // paired with source.sizeQuantities and a count of 1, and the
                                // balance below also uses the barcode with a count of 1.
                                cartCreator.execute(
                                    listOf(
                                        CartProduct.create(
                                            it.first, ProductSizeQuantity(source.sizeQuantities, 1), null
                                        )
                                    ), mapOf(it.first.id to it.second), false
                                )
                            }
                            .subscribeOn(schedulers.io())
                            .observeOn(schedulers.ui())
                            .doOnSubscribe { publishMessage(Msg2.Loaded) }
                            .doOnSuccess { productsCart ->
                                publishLabel(
                                    DirectionLinkStore.Action.SelectDelivery(
                                        productsCart = productsCart,
                                        shopId = source.shopId,
                                        productBalance = ProductBalance(source.barcode, 1)
                                    )
                                )
                            }
                            .doOnError { publishLabel(DirectionLinkStore.Action.Loaded) }
                            .subscribe({ }, { })
                    }
                    else -> {}
                }
            }
        }
    }
}
