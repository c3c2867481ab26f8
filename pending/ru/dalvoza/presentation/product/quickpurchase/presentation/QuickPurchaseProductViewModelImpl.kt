package ru.dalvoza.presentation.product.quickpurchase.presentation

import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import mvi.asValue
import ru.dalvoza.ProductEntryPoint
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseProductStoreFactory
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseStore

/**
 * Needed for mapLatest, which is still marked experimental in kotlinx.coroutines.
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
     * mapLatest drops an unfinished mapping of an older label when a newer one arrives; direct
     * intents pass through unmapped.
     */
    public val labels: Flow<QuickPurchaseAction> = listOf(
        store.labels.mapLatest(QuickPurchaseProductViewModelImplLabelsClosure()),
        intents,
    ).merge()

    /**
     * Rebuilt from the store state on every change, so the screen never holds state of its own.
     */
    public val states: Value<QuickPurchaseProductScreenDetails> =
        asValue(store).map(QuickPurchaseProductViewModelImplStatesClosure(this))

    public interface Factory {
        // Takes the instance keeper per call so each screen instance scopes its own store.
        public fun create(instanceKeeper: InstanceKeeper, source: ProductEntryPoint): QuickPurchaseProductViewModelImpl
    }
}
