/*
 * Runs the add-to-cart dialog for one product. The MVIKotlin store is kept in the component's
 * instance keeper, so it outlives configuration changes. Its states are mapped once into the Value
 * of ScreenState that the UI reads. Bindings stay active from lifecycle create to destroy and run
 * on the main dispatcher. toScreenState builds the Available view model, and onRetryClick sends
 * Retry back to the store.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation

import appinfo.ApplicationInfo
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableSharedFlow
import mvi.asStore
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain.AddProductToCartDialogStoreFactory
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain.AddToCartDialogFeature
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui.OldPriceVm
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui.ProductRowVm

class AddProductToCartDialogViewModelImpl @AssistedInject constructor(
    val storeFactory: AddProductToCartDialogStoreFactory.FactoryProvider,
    val dispatchers: CoroutineDispatchers,
    val applicationInfo: ApplicationInfo,
    @Assisted componentContext: ComponentContext,
    @Assisted val product: Product
) : AddProductToCartDialogComponent, ComponentContext by componentContext {

    val store: AddToCartDialogFeature =
        componentContext.instanceKeeper.getStore(AddProductToCartDialogViewModelImplStoreClosure(this))

    /**
     * With no replay, an output emitted while nothing is collecting is lost. The one extra buffer
     * slot lets a non-suspending emit go through while a collector is still busy.
     */
    override val outputs = MutableSharedFlow<AddProductToCartDialogComponent.Output>(extraBufferCapacity = 1)

    /**
     * Mapped once here and reused by every read of states, so all observers share the same derived
     * Value.
     */
    private val screenStates: Value<ScreenState> = store.asStore()
        .map(AddProductToCartDialogViewModelImplScreenStatesClosure(this))

    init {
        // CREATE_DESTROY keeps the binding active for the component's whole lifetime, not only
        // while it is started or resumed.
        bind(
            componentContext.lifecycle,
            BinderLifecycleMode.CREATE_DESTROY,
            dispatchers.main,
            AddProductToCartDialogViewModelImplClosure(this)
        )
    }

    override val states: Value<ScreenState>
        get() = screenStates

    /**
     * The result always reports loading false and enabled true.
     */
    internal fun toScreenState(state: AddToCartDialogFeature.State.Available): ScreenState.Available {
        // The old price is shown only when the promo price is strictly lower. Base 1000 and promo
        // 800 give OldPriceVm(1000, discountPercent), while equal prices give null.
        val oldPrice = if (state.prices.basePrice > state.prices.promoPrice) {
            OldPriceVm(
                price = state.prices.basePrice,
                discountPercent = state.prices.discountPercent
            )
        } else {
            null
        }

        val productRowVm = ProductRowVm(
            product = state.product,
            price = state.prices.promoPrice,
            oldPriceVm = oldPrice
        )

        // Sizes come from the keys of the availability map with the null key dropped, so an entry
        // without a size never appears as a selectable size.
        val sizes = state.sizesToAvailabilities.keys.filterNotNull()
        val availableSizes = state.availableInShop
        val selectedSize = state.selectedSize

        // The lookup uses the selected size, which may be null. When there is no entry for it,
        // warning stays null.
        val availabilityForSize = state.sizesToAvailabilities[selectedSize]

        // Order matters. If no entry has a quantity above zero, the result is OnlyPickup.
        // Otherwise, if none passes hasQuantityAtLeast(1), it is OnlyDelivery. An empty list also
        // gives OnlyPickup, and DeliveryState.Unavailable is never produced here.
        val warning = availabilityForSize?.let {
            val hasAtLeastOne = it.any { d -> d.quantity > 0 }
            val hasOneOrMore = it.any { d -> d.hasQuantityAtLeast(minQuantity = 1) }
            when {
                !hasAtLeastOne -> DeliveryState.OnlyPickup
                !hasOneOrMore -> DeliveryState.OnlyDelivery
                else -> null
            }
        }

        // The promo count becomes the percent as a Double and the promo amount becomes the price.
        // Without a promo there is no discount block.
        val onlinePayDiscount = state.prices.promo?.let {
            OnlineDiscountVm(
                percent = it.count.toDouble(),
                price = it.amount
            )
        }

        return ScreenState.Available(
            product = productRowVm,
            sizes = sizes.toPersistentList(),
            available = availableSizes.toImmutableList(),
            selectedSize = selectedSize,
            warning = warning,
            onlinePayDiscount = onlinePayDiscount,
            loading = false,
            enabled = true,
            onSizeClick = AddProductToCartDialogViewModelImplToScreenStateClosure(this),
            onAddToCartClick = AddProductToCartDialogViewModelImplToScreenStateClosure2(this),
        )
    }

    fun onRetryClick() = store.accept(AddToCartDialogFeature.Action.Retry)

    /**
     * Assisted factory: the component context and the product are passed in for each dialog, while
     * the store factory, dispatchers and app info come from the injection graph.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            componentContext: ComponentContext,
            product: Product
        ): AddProductToCartDialogViewModelImpl
    }
}
