/*
 * Wires the code screen's views to its view model: text changes and clicks become view-model
 * events. Six coroutines in the lifecycle scope, each given the STARTED state, take the timer,
 * service events, button state, error text, error colour and messages from the view model. All
 * three click listeners share one last-click reference. Dependencies come from the SDK's component
 * holder.
 */
package spay.sdk.internal

import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.di3.OtpBinding
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import spay.sdk.di.SdkComponentHolder

/**
 * The screen where the customer types the code sent to the phone: submits it, clears it, or asks
 * for a new one once the timer runs out.
 */
internal class OtpFragment : BaseFragment2<OtpUiModels, OtpBinding>() {

    /**
     * Shared by the confirm, clear and resend listeners; it starts null.
     */
    private val lastClickTime = AtomicReference<Long?>(null)

    override fun getViewModelClass(): Class<OtpUiModels> = OtpUiModels::class.java

    override fun createBinding(): OtpBinding = OtpBinding.inflate(layoutInflater)

    override fun injectDependencies() {
        // With no component, the factory is left as it was.
        SdkComponentHolder.component?.let { viewModelFactory = it.viewModelFactoryProvider.get() }
    }

    override fun setClickListeners() {
        // Every edit is sent, clearing included; a null editable becomes an empty code.
        binding.codeInput.doAfterTextChanged { viewModel.onEvent(AddProductToCartUseCase.CodeChanged(it?.toString().orEmpty())) }
        binding.confirmButton.setOnClickListener(OtpDebouncedSubmitClickListener(lastClickTime, this))
        binding.clearButton.setOnClickListener(OtpClearCodeClickListener(lastClickTime, binding, this))
        binding.timerText.setOnClickListener(OtpDebouncedAltClickListener(lastClickTime, this))
    }

    override fun observeViewModel() {
        val state = Lifecycle.State.STARTED
        lifecycleScope.launch(block = TimerTextLauncher(this, state, viewModel.uiState, binding, this, requireContext()))
        lifecycleScope.launch(block = OtpLifecycleEventCollector(this, state, viewModel.serviceEvents, this))
        lifecycleScope.launch(block = ButtonEnabledLauncher(this, state, viewModel.confirmEnabled, binding))
        lifecycleScope.launch(block = ErrorTextLauncher(this, state, viewModel.codeError, binding, requireContext()))
        lifecycleScope.launch(block = ErrorStateLauncher(this, state, viewModel.codeErrorState, binding, requireContext()))
        lifecycleScope.launch(block = OtpContextLifecycleCoroutine(this, state, viewModel.messages, requireContext(), this))
    }

    fun onServiceEvent(event: OtpUiModels.ServiceEvent) {
        when (event) {
            // Clearing the field also fires the text watcher above, which sends an empty code to
            // the view model.
            OtpUiModels.ServiceEvent.ClearCode -> binding.codeInput.text?.clear()
        }
    }
}
