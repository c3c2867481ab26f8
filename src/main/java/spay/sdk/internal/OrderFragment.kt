/*
 * Runs the order (pay) screen: it inflates its layout, attaches four click listener objects to the
 * pay, cancel, BNPL and card-selection buttons, and sends a pay-view appeared metric in onStart
 * and a disappeared metric in onStop. observeViewModel starts eight coroutines on lifecycleScope.
 * Each passes a view-model flow, with nulls filtered out, to a launcher object that collects it
 * only while the fragment is at least STARTED. The nested updater collectors then write each value
 * into the binding. Dependencies come from SdkComponentHolder, which must hold a component before
 * the view-model factory is set.
 */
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
import androidx.lifecycle.lifecycleScope
import core.CardSelectionClickListener
import app.di3.EmptyContract
import androidx.lifecycle.repeatOnLifecycle
import app.di3.SdkComponent
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import listeners.DispatchingClickListener
import listeners.IndexedClickListener
import listeners.SwitchClickListener
import spay.sdk.R
import spay.sdk.di.SdkComponentHolder

/**
 * Screen fragment whose view model and binding types are fixed through BaseFragment2, with the
 * launcher and collector classes nested below.
 */
internal class OrderFragment :
  BaseFragment2<OrderFragmentViewModel, OrderBinding>(),
  EmptyContract {

  override fun getViewModelClass(): Class<OrderFragmentViewModel> = OrderFragmentViewModel::class.java

  /**
   * Each listener receives the fragment and its own integer index, so all four buttons call back
   * into this fragment through separate listener types.
   */
  override fun setClickListeners() {
    binding.spaySloСvBtnPay.setOnClickListener(DispatchingClickListener(this, 4))
    binding.spaySloCvCancelButton.setOnClickListener(IndexedClickListener(this, 6))
    binding.spaySloCompositeBtnBnpl.setOnClickListener(SwitchClickListener(this, 2))
    binding.spaySloCvCardSelectionButton.setOnClickListener(CardSelectionClickListener(this, 0))
  }

  override fun createBinding(): OrderBinding {
    // Inflating with a null parent means layout params declared on the root element of
    // spay_layout_order are not applied to the root view.
    val v = layoutInflater.inflate(R.layout.spay_layout_order, null)

    return OrderBinding.bind(v)
  }

  /**
   * Every observer collects with repeatOnLifecycle at STARTED, so collection stops in onStop and
   * starts again from the flow's current emissions in onStart.
   */
  override fun observeViewModel() {
    val ctx = requireContext()
    // The binding is captured once here and shared by the launchers that take it, while
    // ClientDataUpdater reads the fragment's binding again on each emission.
    val binding = binding
    val state = Lifecycle.State.STARTED
    // repeatOnLifecycle suspends until the lifecycle is destroyed, so each flow needs its own
    // launch; putting two collections in one block would leave the second one waiting forever.
    lifecycleScope.launch(
      block = StartedObserverLauncher(this, state, viewModel.initDataFlow.filterNotNull(), binding, ctx, this),
    )
    lifecycleScope.launch(
      block = CardVisibilityLauncher(this, state, viewModel.isVisibleBnpl, binding),
    )
    lifecycleScope.launch(
      block = ClientDataLauncher(this, state, viewModel.clientDataFlow.filterNotNull(), this),
    )
    lifecycleScope.launch(
      block = MerchantLogoLauncher(this, state, viewModel.merchantLogoFlow.filterNotNull(), binding, ctx),
    )
    lifecycleScope.launch(
      block = LifecycleObserver5(this, state, viewModel.clientNameFlow.filterNotNull(), binding),
    )
    lifecycleScope.launch(
      block = LifecycleObserver6(this, state, viewModel.selectedCardAmountFlow.filterNotNull(), binding, ctx),
    )
    lifecycleScope.launch(
      block = LifecycleObserver7(this, state, viewModel.selectedCardFlow.filterNotNull(), binding, ctx),
    )
    lifecycleScope.launch(
      block = LifecycleObserver8(this, state, viewModel.selectedCardNameFlow.filterNotNull(), binding, ctx),
    )
  }

  public override fun injectDependencies() {
    val component = SdkComponentHolder.component
    // With no component in the holder nothing is injected, and the injection callback is not
    // fired.
    if (component != null) {
      // The cast throws ClassCastException if the holder contains anything other than an
      // SdkComponent.
      val sdkComponent = component as SdkComponent
      viewModelFactory = sdkComponent.viewModelFactoryProvider.get()
      // The factory is assigned before the callback, so anything reacting to onInjected already
      // sees a usable viewModelFactory.
      sdkComponent.injectionCallback.onInjected()
    }
  }

  /**
   * Every onStart sends LC_PAY_VIEW_APPEARED for PAY_VIEW with source LC, so returning from the
   * background reports the screen again.
   */
  override fun onStart() {
    super.onStart()
    val orderFragmentEvent: PhotoPreviewDialogFactory = PhotoPreviewDialogFactory.Appeared
    when (orderFragmentEvent) {
      PhotoPreviewDialogFactory.Appeared -> {
        viewModel.metricUtil.sendMetric(
          PaymentRequestType.LC_PAY_VIEW_APPEARED,
          AnalyticsScreen2.PAY_VIEW,
          ScreenSource.LC,
        )
      }

      PhotoPreviewDialogFactory.Disappeared -> {
        viewModel.metricUtil.sendMetric(
          PaymentRequestType.LC_PAY_VIEW_DISAPPEARED,
          AnalyticsScreen2.PAY_VIEW,
          ScreenSource.LC,
        )
      }

      else -> Unit
    }
  }

  /**
   * Mirrors onStart by sending LC_PAY_VIEW_DISAPPEARED each time the fragment stops.
   */
  override fun onStop() {
    super.onStop()
    val orderFragmentEvent: PhotoPreviewDialogFactory = PhotoPreviewDialogFactory.Disappeared
    when (orderFragmentEvent) {
      PhotoPreviewDialogFactory.Appeared -> {
        viewModel.metricUtil.sendMetric(
          PaymentRequestType.LC_PAY_VIEW_APPEARED,
          AnalyticsScreen2.PAY_VIEW,
          ScreenSource.LC,
        )
      }

      PhotoPreviewDialogFactory.Disappeared -> {
        viewModel.metricUtil.sendMetric(
          PaymentRequestType.LC_PAY_VIEW_DISAPPEARED,
          AnalyticsScreen2.PAY_VIEW,
          ScreenSource.LC,
        )
      }

      else -> Unit
    }
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }

    /**
     * Runs the card-state flow through OrderStateObserver, which also gets the context and the
     * fragment.
     */
    class StartedObserverLauncher(
        val fragment: Fragment,
        val state: Lifecycle.State,
        val flow: Flow<OrderFragmentViewModel.CardState>,
        val binding: OrderBinding,
        val context: Context,
        val orderFragment: OrderFragment,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // The collection is delegated to repeatOnLifecycle together with the fragment and the target
            // lifecycle state. The flow itself is handed to OrderStateObserver rather than
            // collected here.
            fragment.repeatOnLifecycle(state, OrderStateObserver(flow, binding, context, orderFragment))
        }
    }

    class CardVisibilityUpdater(
        val binding: OrderBinding,
    ) : FlowCollector<Boolean> {
        /**
         * true sets both more-cards icons to VISIBLE; false uses GONE, so the icons take no layout
         * space instead of staying as blank gaps.
         */
        override suspend fun emit(show: Boolean) {
            binding.spaySloIvMoreCards.visibility = if (show) View.VISIBLE else View.GONE
            binding.spaySloCompoundWalletIvMoreCards.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Collects the BNPL-visibility flow while STARTED; this flow is not null-filtered, so every
     * Boolean it emits reaches the updater.
     */
    class CardVisibilityLauncher(
        val fragment: Fragment,
        val state: Lifecycle.State,
        val flow: Flow<Boolean>,
        val binding: OrderBinding,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            fragment.repeatOnLifecycle(state) {
                flow.collect(CardVisibilityUpdater(binding))
            }
        }
    }

    /**
     * The flow given to this collector has gone through filterNotNull, so data is non-null in
     * practice even though the type allows null.
     */
    class ClientDataUpdater(
        val orderFragment: OrderFragment,
    ) : FlowCollector<ClientData?> {
        /**
         * Each emission reads the binding again instead of holding a binding, so it needs a
         * live binding at the moment of emission.
         */
        override suspend fun emit(data: ClientData?) {
            orderFragment.binding.clientDataView.setClientData(data)
            // A new ClickHandler replaces the earlier listener on each emission, so only one click
            // handler is attached at a time.
            orderFragment.binding.clientDataView.setOnClickListener(ClickHandler(orderFragment))
        }
    }

    /**
     * Collection restarts on every move back to STARTED, and with each restart the client data
     * view is set again.
     */
    class ClientDataLauncher(
        val fragment: Fragment,
        val state: Lifecycle.State,
        val flow: Flow<ClientData?>,
        val orderFragment: OrderFragment,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            fragment.repeatOnLifecycle(state) {
                flow.collect(ClientDataUpdater(orderFragment))
            }
        }
    }

    class MerchantLogoUpdater(
        val binding: OrderBinding,
        val context: Context,
    ) : FlowCollector<OrderFragmentViewModel.MerchantInfo> {
        override suspend fun emit(merchantInfo: OrderFragmentViewModel.MerchantInfo) {
            // The loader gets the logo container, the logo value and the container's image, text
            // and background child views, so it can choose which of them shows the logo.
            spay.sdk.view.MerchantLogoLoader.load(
                binding.merchantLogo,
                merchantInfo.logo,
                binding.merchantLogo.imageView,
                binding.merchantLogo.textView,
                binding.merchantLogo.backgroundView,
            )
            // The merchant name is passed through OtpErrorMessages.resolve with the context, and
            // the text view shows the result, not the raw value.
            binding.merchantName.text = OtpErrorMessages.resolve(merchantInfo.name, context)
        }
    }

    /**
     * Collects the merchant info flow while STARTED and sends each value to MerchantLogoUpdater.
     */
    class MerchantLogoLauncher(
        val fragment: Fragment,
        val state: Lifecycle.State,
        val flow: Flow<OrderFragmentViewModel.MerchantInfo>,
        val binding: OrderBinding,
        val context: Context,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            fragment.repeatOnLifecycle(state) {
                flow.collect(MerchantLogoUpdater(binding, context))
            }
        }
    }

    /**
     * Switches the clickable view between tappable and inert based on how many cards there are.
     */
    class ClickableStateUpdater(
        val binding: OrderBinding,
    ) : FlowCollector<OrderFragmentViewModel.CardCount> {
        override suspend fun emit(cardCount: OrderFragmentViewModel.CardCount) {
            // Only ONE_CARD and SEVERAL_CARDS change the view; for any other count the clickable and
            // focusable flags keep whatever value an earlier emission left.
            when (cardCount) {
                OrderFragmentViewModel.CardCount.ONE_CARD -> {
                    binding.clickableView.isClickable = false
                    binding.clickableView.isFocusable = false
                }
                OrderFragmentViewModel.CardCount.SEVERAL_CARDS -> {
                    binding.clickableView.isClickable = true
                    binding.clickableView.isFocusable = true
                }
                // Any other state leaves the view as it is.
                else -> {}
            }
        }
    }

    /**
     * Unlike the launchers, this collects the card-count flow directly, with no repeatOnLifecycle.
     * Collection therefore lasts as long as the scope that calls it and does not pause when the
     * fragment stops.
     */
    class ClickableStateCollector(
        val flow: Flow<OrderFragmentViewModel.CardCount>,
        val binding: OrderBinding,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            flow.collect(ClickableStateUpdater(binding))
        }
    }
}
