/*
 * Shows the discount-details screen in a Compose bottom sheet. The Component is built lazily from
 * the fragment's arguments, using the provider held by DiscountDetailsInjector and the fragment's
 * InstanceKeeper, so the store outlives recreation. Content renders the screen states and, while
 * composed, listens to store labels, dismissing the sheet when Init arrives.
 */
package ru.dalvoza.order.payment.discount_details.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import com.arkivanov.essenty.instancekeeper.instanceKeeper
import app.discount.DiscountDetailsProvider
import rxcompose.toDisposableEffectResult
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.domain.cart.DiscountDetails
import ru.dalvoza.order.payment.discount_details.di.DiscountDetailsInjector
import ru.dalvoza.order.payment.discount_details.domain.DiscountDetailsStore
import ru.dalvoza.order.payment.discount_details.presentation.Component
import ru.dalvoza.presentation.base.ComposeBottomSheetDialogFragment

class DiscountDetailsFragment : ComposeBottomSheetDialogFragment() {

    /**
     * Lazy, so requireArguments, which throws when no arguments bundle is set, and instanceKeeper
     * are first touched when Content reads the viewModel.
     */
    private val viewModel: Component by lazy {
        // The cast throws ClassCastException if the injected component is not a
        // DiscountDetailsProvider.
        val provider = DiscountDetailsInjector.component.value as DiscountDetailsProvider
        // A missing list falls back to an empty list, and a missing total falls back to 0.0, so
        // the sheet then opens empty instead of failing.
        val discountDetails = requireArguments().getParcelableArrayList<DiscountDetails>(
            ARG_DISCOUNT_DETAILS
        ) ?: emptyList()

        val totalDiscountAmount = requireArguments().getDouble(ARG_TOTAL_DISCOUNT_AMOUNT, .0)

        provider
            .getDiscountDetails()
            .create(
                totalDiscountAmount = totalDiscountAmount,
                instanceKeeper = instanceKeeper(),
                discounts = discountDetails
            )
    }

    @Composable
    override fun Content() {
        val screenState by viewModel.screenStates.subscribeAsState()

        // Keyed on the lazily created viewModel, which never changes, so the subscription is made
        // once on entering composition and released on leaving it.
        DisposableEffect(viewModel) {
            val reaktivDisposable = viewModel
                .states
                .subscribe { label ->
                    if (label == DiscountDetailsStore.Action.Init) {
                        dismiss()
                    }
                }

            // DisposableEffect must end with an onDispose result, and this wraps the Rx
            // subscription to provide it.
            reaktivDisposable.toDisposableEffectResult()
        }

        // A new MoneyFormatter is created on every recomposition of Content.
        DiscountDetailsScreen(
            screenState = screenState,
            onBackClick = viewModel::onBackPressed,
            moneyFormatter = MoneyFormatter()
        )
    }

    /**
     * Whoever builds this fragment's arguments must use these same keys.
     */
    private companion object {
        const val ARG_DISCOUNT_DETAILS = "discount_details"
        const val ARG_TOTAL_DISCOUNT_AMOUNT = "total_discount_amount"
    }
}
