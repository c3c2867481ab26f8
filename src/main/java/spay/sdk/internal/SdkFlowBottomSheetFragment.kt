/*
 * Runs the SDK's screens as child fragments of one bottom sheet. onViewCreated puts the order
 * screen in place on first creation and then collects the payment state from the SDK storage while
 * the view is started. showScreenOf maps each state either to a child fragment in the main
 * container or to the loading overlay in its own container. onCancel tells the redirect activity's
 * view model that the customer dismissed the payment, and onDismiss then closes that activity.
 */
package spay.sdk.internal

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.di3.BottomSheetShowListener
import app.di3.RetryWithoutBnplFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.RedirectActivity
import spay.sdk.SdkComponents
import spay.sdk.di.SdkComponentHolder
import spay.sdk.domain.model.response.ErrorEntity

/**
 * The sheet that the SDK's screens show in, over [RedirectActivity]: it opens on the payment's
 * order screen and shows the screen of each step the payment comes to (the OTP code, the payment
 * without instalments, back to the order screen with the gateway's refusal), and the
 * loading screen while a step runs. Closing it by hand
 * dismisses the payment; once it is gone the host activity ends.
 */
class SdkFlowBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * The sheet's view model, built from the SDK's parts on first use: a sign-in that failed ends
     * the payment with an error, as a failed bank sign-in does.
     */
    val viewModel: ViewModel by lazy {
        val reducer = (SdkComponentHolder.component as SdkComponents).sPaySdkReducer
        SdkFlowBottomSheetViewModel(
            authHandler = { isSuccess ->
                if (!isSuccess) reducer.handle(PaymentEvent.HandlePayResultEvent(PaymentState.Error(ErrorEntity.Unknown)))
            },
            reducer = reducer
        )
    }

    /** The sheet opens expanded (BottomSheetShowListener). */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also { it.setOnShowListener(BottomSheetShowListener(it, this)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.spay_sdk_flow_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation: after a restore the child fragment manager brings back the shown
        // screen itself, and adding here would stack a second OrderFragment.
        if (savedInstanceState == null) {
            // commitNow puts the order screen in the container before the first state arrives, so
            // showScreenOf finds it when it looks it up.
            childFragmentManager.beginTransaction().add(R.id.spay_sdk_flow_container, OrderFragment()).commitNow()
        }
        // Without the SDK's components the sheet shows the order screen but follows no state.
        val storage = (SdkComponentHolder.component as? SdkComponents)?.storage ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return;
            // distinctUntilChanged drops a state equal to the one just handled.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                storage.getStateFlow().map { it.state }.distinctUntilChanged().collect(::showScreenOf)
            }
        }
    }

    /**
     * Shows the screen of the payment's [state]; a state that has none keeps the screen shown.
     * While a step runs ([BnplUiState.Loading]) the loading screen covers the screen shown, which
     * stays as it is beneath it.
     */
    private fun showScreenOf(state: BnplUiState) {
        // The overlay lives in its own container, so adding and removing it never touches the
        // screen in the main one.
        val loading = childFragmentManager.findFragmentById(R.id.spay_sdk_flow_loading)
        if (state is BnplUiState.Loading) {
            if (loading == null) childFragmentManager.beginTransaction().add(R.id.spay_sdk_flow_loading, LoadingFragment()).commitNow()
            return
        }
        if (loading != null) childFragmentManager.beginTransaction().remove(loading).commitNow()
        val shown = childFragmentManager.findFragmentById(R.id.spay_sdk_flow_container)
        // A state whose screen is already shown returns without a transaction, so that screen
        // keeps its own state. For example, OneTimePassword while OtpFragment is shown does
        // nothing, but after the order screen it puts in a new OtpFragment.
        val screen: Fragment = when (state) {
            is BnplUiState.OrderScreenSelectCard, is BnplUiState.ShowPayResultError ->
                if (shown is OrderFragment || shown is CardSelectionFragment) return else OrderFragment()
            is BnplUiState.OneTimePassword -> if (shown is OtpFragment) return else OtpFragment()
            is BnplUiState.PayWithoutBnpl -> if (shown is RetryWithoutBnplFragment) return else RetryWithoutBnplFragment()
            else -> return
        }
        childFragmentManager.beginTransaction().replace(R.id.spay_sdk_flow_container, screen).commit()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (activity as? RedirectActivity)?.viewModel?.actionHandler?.handle(PaymentEvent.Dismiss)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A configuration change also destroys and recreates the sheet, so the activity is
        // finished only on a real dismissal.
        activity?.takeUnless { it.isChangingConfigurations }?.finish()
    }
}
