package spay.sdk.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import core.CardSelectionClickListener
import app.di3.EmptyContract
import core.FragmentOrderBinding
import core.SdkComponentImpl
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import listeners.DispatchingClickListener
import listeners.IndexedClickListener
import listeners.SwitchClickListener
import spay.sdk.R
import spay.sdk.di.SdkComponentHolder

internal class OrderFragment :
  BaseFragment2<FragmentOrderBinding, OrderFragmentViewModel>(),
  EmptyContract {

  override fun getViewModelClass(): Class<OrderFragmentViewModel> = OrderFragmentViewModel::class.java

  override fun setClickListeners() {
    // The numeric argument chosen per listener selects which action that listener dispatches;
    // changing it rewires the button.
    binding.spaySloСvBtnPay.setOnClickListener(DispatchingClickListener(this, 4))
    binding.spaySloCvCancelButton.setOnClickListener(IndexedClickListener(this, 6))
    binding.spaySloCompositeBtnBnpl.setOnClickListener(SwitchClickListener(this, 2))
    binding.spaySloCvCardSelectionButton.setOnClickListener(CardSelectionClickListener(this, 0))
  }

  override fun createBinding(): FragmentOrderBinding {
    // Inflated with a null parent, so layout params from the fragment container are not applied at
    // inflation time.
    val v = layoutInflater.inflate(R.layout.spay_layout_order, null)

    return FragmentOrderBinding.bind(v)
  }

  override fun observeViewModel() {
    val ctx = requireContext()
    val binding = binding
    // Every collector below runs only while the view lifecycle is at least STARTED, so no view
    // updates arrive while the fragment is stopped.
    val state = Lifecycle.State.STARTED
    // filterNotNull keeps an empty initial state from reaching the views; each collector waits for
    // the first real value.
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

  /**
   * When no component is held, nothing is injected and viewModelFactory stays unset, so the view
   * model cannot be created.
   */
  public override fun injectDependencies() {
    val component = SdkComponentHolder.component
    if (component != null) {
      val sdkComponent = component as SdkComponentImpl
      viewModelFactory = sdkComponent.viewModelFactoryProvider.get()
      // The injection callback fires only after the factory is assigned, so listeners may rely on
      // it being ready.
      sdkComponent.injectionCallback.onInjected()
    }
  }

  override fun onStart() {
    super.onStart()
    // The event is fixed to Appeared here, so onStart always sends the appeared metric and the
    // other branches never run.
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

  override fun onStop() {
    super.onStop()
    // Fixed to Disappeared, so every stop sends exactly one disappeared metric, pairing with the
    // one sent in onStart.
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
}
