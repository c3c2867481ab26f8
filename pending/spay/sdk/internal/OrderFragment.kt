package spay.sdk.internal

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import common.ClientData
import app.di3.OrderBinding
import app.di3.OtpErrorMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OrderFragment {
    class StartedObserverLauncher(
        val fragment: Fragment,
        val state: Lifecycle.State,
        val flow: Flow<*>,
        val binding: OrderBinding,
        val context: Context,
        val orderFragment: OrderFragment,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // The collection is delegated to f0_2.a together with the fragment and the target
            // lifecycle state. The flow itself is handed to OrderStateObserver rather than
            // collected here.
            androidx.lifecycle.f0_2.a(fragment, state, OrderStateObserver(flow, binding, context, orderFragment))
        }
    }

    class CardVisibilityUpdater(
        val binding: OrderBinding,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(show: Boolean) {
            // Both "more cards" icons are shown or hidden together; GONE rather than INVISIBLE
            // also frees their layout space.
            binding.spaySloIvMoreCards.visibility = if (show) View.VISIBLE else View.GONE
            binding.spaySloCompoundWalletIvMoreCards.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    class CardVisibilityLauncher(
        val fragment: Fragment,
        val state: Lifecycle.State,
        val flow: Flow<Boolean>,
        val binding: OrderBinding,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            androidx.lifecycle.f0_2.a(fragment, state) {
                flow.collect(CardVisibilityUpdater(binding))
            }
        }
    }

    class ClientDataUpdater(
        val orderFragment: OrderFragment,
    ) : FlowCollector<ClientData?> {
        /**
         * Each emission reads requireBinding() again instead of holding a binding, so it needs a
         * live binding at the moment of emission.
         */
        override suspend fun emit(data: ClientData?) {
            // A fresh ClickHandler is set on every emission; each one replaces the previous
            // listener, so only the latest is ever attached. A null ClientData is passed on to
            // setClientData as is.
            orderFragment.requireBinding().clientDataView.setClientData(data)
            orderFragment.requireBinding().clientDataView.setOnClickListener(ClickHandler(orderFragment))
        }
    }

    class ClientDataLauncher(
        val fragment: Fragment,
        val state: Lifecycle.State,
        val flow: Flow<ClientData?>,
        val orderFragment: OrderFragment,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            androidx.lifecycle.f0_2.a(fragment, state) {
                flow.collect(ClientDataUpdater(orderFragment))
            }
        }
    }

    class MerchantLogoUpdater(
        val binding: OrderBinding,
        val context: Context,
    ) : FlowCollector<OrderFragmentViewModel.MerchantInfo> {
        override suspend fun emit(merchantInfo: OrderFragmentViewModel.MerchantInfo) {
            spay.sdk.view.MerchantLogoLoader.load(
                binding.merchantLogo,
                merchantInfo.logo,
                binding.merchantLogo.imageView,
                binding.merchantLogo.textView,
                binding.merchantLogo.backgroundView,
            )
            // The merchant name goes through OtpErrorMessages.message with the context before it
            // is shown, not straight into the text.
            binding.merchantName.text = OtpErrorMessages.message(merchantInfo.name, context)
        }
    }

    class MerchantLogoLauncher(
        val fragment: Fragment,
        val state: Lifecycle.State,
        val flow: Flow<OrderFragmentViewModel.MerchantInfo>,
        val binding: OrderBinding,
        val context: Context,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            androidx.lifecycle.f0_2.a(fragment, state) {
                flow.collect(MerchantLogoUpdater(binding, context))
            }
        }
    }

    class ClickableStateUpdater(
        val binding: OrderBinding,
    ) : FlowCollector<OrderFragmentViewModel.CardCount> {
        override suspend fun emit(cardCount: OrderFragmentViewModel.CardCount) {
            // Only ZERO and ONE change the view; for any other count the clickable and focusable
            // flags keep whatever value an earlier emission left.
            when (cardCount) {
                OrderFragmentViewModel.CardCount.ZERO -> {
                    binding.clickableView.isClickable = false
                    binding.clickableView.isFocusable = false
                }
                OrderFragmentViewModel.CardCount.ONE -> {
                    binding.clickableView.isClickable = true
                    binding.clickableView.isFocusable = true
                }
                // Any other state leaves the view as it is.
                else -> {}
            }
        }
    }

    class ClickableStateCollector(
        val flow: Flow<OrderFragmentViewModel.CardCount>,
        val binding: OrderBinding,
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * This collects straight in the given scope with no lifecycle-state gate, unlike the other
         * launchers, so updates continue for as long as that scope is active.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            flow.collect(ClickableStateUpdater(binding))
        }
    }

}
