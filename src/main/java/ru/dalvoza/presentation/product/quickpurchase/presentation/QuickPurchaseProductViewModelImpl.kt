package ru.dalvoza.presentation.product.quickpurchase.presentation

import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import io.reactivex.android.schedulers.AndroidSchedulers
import mvi.asValue
import app.checkout.CartProductItem
import ru.dalvoza.ProductEntryPoint
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseProductStoreFactory
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseStore

/**
 * Needed for flatMapLatest, which is still marked experimental in kotlinx.coroutines.
 */
@OptIn(ExperimentalCoroutinesApi::class)
public class QuickPurchaseProductViewModelImpl(
    public val isCustomerAuthorized: AuthTokenUseCase,
    public val storeFactory: QuickPurchaseProductStoreFactory.Creator,
    instanceKeeper: InstanceKeeper,
    public val source: ProductEntryPoint,
) {
    /**
     * Kept by the instance keeper, so the same store outlives configuration changes while the
     * keeper lives.
     */
    public val store: QuickPurchaseStore = instanceKeeper.getStore(QuickPurchaseProductViewModelImplStoreClosure(this))

    // Actions emitted directly by the view model, merged with those mapped from store labels.
    public val intents: MutableSharedFlow<QuickPurchaseAction> = MutableSharedFlow(extraBufferCapacity = 1)

    /**
     * flatMapLatest drops an unfinished mapping of an older label when a newer one arrives; direct
     * intents pass through unmapped.
     */
    public val labels: Flow<QuickPurchaseAction> = listOf(
        store.labels.flatMapLatest(QuickPurchaseProductViewModelImplLabelsClosure()),
        intents,
    ).merge()

    /**
     * Rebuilt from the store state on every change, so the screen never holds state of its own.
     */
    public val states: Value<QuickPurchaseProductScreenDetails> =
        store.asValue().map(QuickPurchaseProductViewModelImplStatesClosure(this))

    /** Opens the product's page (its article and size). */
    public fun onProduct(article: String, size: String) {
        intents.tryEmit(QuickPurchaseAction.OnProduct(article, size))
    }

    /** Adds the product for a signed-in customer; otherwise asks for the sign-in first and adds it after a success. */
    public fun addToCart(product: CartProductItem) {
        val add = { store.accept(QuickPurchaseStore.Intent2.AddToCart(product)) }
        isCustomerAuthorized.createSingle().onErrorReturnItem(false).observeOn(AndroidSchedulers.mainThread())
            .subscribe { authorized -> if (authorized) add() else intents.tryEmit(QuickPurchaseAction.AuthCustomer(add)) }
    }

    public fun onShare(product: CartProductItem) {
        store.accept(QuickPurchaseStore.Intent2.Share(product))
    }

    public fun onPickUp(product: CartProductItem) {
        store.accept(QuickPurchaseStore.Intent2.PickUp(product))
    }

    /** Leaves the screen without a result. */
    public fun onDismiss() {
        intents.tryEmit(QuickPurchaseAction.Exit(null))
    }

    public fun onBackPressed() {
        onDismiss()
    }

    public interface Factory {
        // Takes the instance keeper per call so each screen instance scopes its own store.
        public fun create(instanceKeeper: InstanceKeeper, source: ProductEntryPoint): QuickPurchaseProductViewModelImpl
    }
}
