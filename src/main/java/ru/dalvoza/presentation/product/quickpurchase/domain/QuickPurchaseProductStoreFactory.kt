/*
 * Builds an MVIKotlin store for the quick purchase of one product from three parts: a message set,
 * a reducer that maps messages to states, and an executor that turns intents into Rx jobs. Each
 * job runs on the io scheduler and is observed on the ui scheduler. Its progress comes back as
 * messages, which the reducer turns into Initial while the job runs, then Idle or Ready, or Error
 * holding the state it replaced. The source given to the constructor decides whether the Init
 * action preloads a product.
 */
package ru.dalvoza.presentation.product.quickpurchase.domain

import app.checkout.CartProductItem
import com.arkivanov.mvikotlin.core.store.StoreFactory
import io.reactivex.rxkotlin.plusAssign
import ru.dalvoza.ProductEntryPoint
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeShop
import ru.dalvoza.domain.cart.AddPickupNowProductToCheck as CheckProductUseCase
import ru.dalvoza.domain.cart.GetProductAvailabilityUseCase
import ru.dalvoza.presentation.cart.AvailableCartUseCase
import ru.dalvoza.presentation.referral.ReferralLinkFactory
import ru.dalvoza.product.RetailOrderDestination
import ru.dalvoza.utils.mvikotlin.rxjava.RxjavaExecutor

class QuickPurchaseProductStoreFactory(
    val storeFactory: StoreFactory,
    private val schedulers: RxSchedulers,
    private val getProductAvailabilities: GetProductAvailabilityUseCase,
    val referralLinkFactory: ReferralLinkFactory,
    val getCurrentEmployeeShop: GetCurrentEmployeeShop,
    private val addPickupNowProductToCheck: CheckProductUseCase,
    val cartCreator: AvailableCartUseCase,

    private val source: ProductEntryPoint,
) {

    interface Creator {
        /**
         * The caller supplies only the entry point, so every other constructor dependency must
         * come from the implementor.
         */
        fun create(source: ProductEntryPoint): QuickPurchaseProductStoreFactory
    }

    /**
     * These messages are the reducer's only input, and the executor publishes all of them.
     */
    sealed interface Message2 {
        object Start : Message2
        class Failed(val err: Throwable) : Message2
        object Reset : Message2
        data class OnProduct(val checkProduct: CartProductItem) : Message2
        class StateRestored(val state: QuickPurchaseStore.State.Ready) : Message2
    }

    object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<QuickPurchaseStore.State, Message2> {
        /**
         * Only Failed looks at the current state, which it wraps: a failure while Ready(item)
         * gives Error(Ready(item), err). StateRestored returns its carried state unchanged, and
         * every other message ignores the current state.
         */
        override fun QuickPurchaseStore.State.reduce(msg: Message2): QuickPurchaseStore.State =
            when (msg) {
                is Message2.Failed -> QuickPurchaseStore.State.Error(this, msg.err)
                is Message2.OnProduct -> QuickPurchaseStore.State.Ready(msg.checkProduct)
                is Message2.Reset -> QuickPurchaseStore.State.Idle
                is Message2.Start -> QuickPurchaseStore.State.Initial
                is Message2.StateRestored -> msg.state
            }
    }

    sealed interface Action {
        object Init : Action
    }

    inner class ExecutorImpl : RxjavaExecutor<QuickPurchaseStore.Intent2, Action, QuickPurchaseStore.State, Message2, QuickPurchaseStore.Label>() {
        override fun processAction(action: Action, getState: () -> QuickPurchaseStore.State) {
            when (action) {
                is Action.Init -> when (val state = getState()) {
                    is QuickPurchaseStore.State.Error -> {}
                    is QuickPurchaseStore.State.Idle -> {
                        when (source) {
                            is ProductEntryPoint.FromCheckProduct -> publishMessage(Message2.OnProduct(source.checkProduct))
                            else -> {}
                        }
                    }
                    is QuickPurchaseStore.State.Initial -> {}
                    is QuickPurchaseStore.State.Ready -> {}
                }
            }
        }

        override fun processIntent(intent: QuickPurchaseStore.Intent2, getState: () -> QuickPurchaseStore.State) {
            getState()

            when (intent) {
                is QuickPurchaseStore.Intent2.AddToCart -> {
                    val checkProduct = intent.checkProduct
                    // Start is published on the calling thread as soon as subscribe runs, before
                    // the use case starts work on io. Completion publishes Reset, giving Idle, and
                    // an error publishes Failed; both arrive on the ui thread.
                    disposables += addPickupNowProductToCheck(checkProduct)
                        .subscribeOn(schedulers.io())
                        .observeOn(schedulers.ui())
                        .doOnSubscribe { publishMessage(Message2.Start) }
                        .doOnComplete { publishMessage(Message2.Reset) }
                        .doOnError { err -> publishMessage(Message2.Failed(err)) }
                        .subscribe()
                }

                is QuickPurchaseStore.Intent2.PickUp -> {
                    val checkProduct = intent.checkProduct
                    // The availability found for the product id is flat-mapped through
                    // QuickPurchaseProductStoreFactoryExecutorImplPickUpClosure, which gets the
                    // item and this factory. This only assembles the Single; nothing runs until
                    // the subscribe below.
                    val productAvailability =
                        getProductAvailabilities.execute(
                            GetProductAvailabilityUseCase.Params(
                                checkProduct.product.id
                            )
                        )
                            .flatMap(QuickPurchaseProductStoreFactoryExecutorImplPickUpClosure(checkProduct, this@QuickPurchaseProductStoreFactory))
                            .subscribeOn(schedulers.io())
                            .observeOn(schedulers.ui())

                    // Success here publishes no Reset of its own. What follows is left to
                    // QuickPurchaseProductStoreFactoryExecutorImplPickUpClosure3, which gets the
                    // item and this executor.
                    disposables += productAvailability
                        .doOnSubscribe { publishMessage(Message2.Start) }
                        .doOnSuccess(QuickPurchaseProductStoreFactoryExecutorImplPickUpClosure3(checkProduct, this))
                        .doOnError { err -> publishMessage(Message2.Failed(err)) }
                        .subscribe()
                }

                is QuickPurchaseStore.Intent2.Share -> {
                    val checkProduct = intent.checkProduct
                    // The current employee shop is flat-mapped through
                    // QuickPurchaseProductStoreFactoryExecutorImplGenerateReferralLinkClosure. On
                    // success, Reset moves the state to Idle first, and only afterwards does the
                    // Share label carry the emitted referral link, so state observers see Idle
                    // before the label.
                    disposables += getCurrentEmployeeShop
                        .execute(SharedInstanceHolder)
                        .flatMap(QuickPurchaseProductStoreFactoryExecutorImplGenerateReferralLinkClosure(checkProduct, this@QuickPurchaseProductStoreFactory))
                        .subscribeOn(schedulers.io())
                        .observeOn(schedulers.ui())
                        .doOnSubscribe { publishMessage(Message2.Start) }
                        .doOnSuccess { publishMessage(Message2.Reset) }
                        .doOnError { publishMessage(Message2.Failed(it)) }
                        .doAfterSuccess { publishLabel(QuickPurchaseStore.Label.Share(referralLinkDescription = it)) }
                        .subscribe()
                }
            }
        }
    }
}
