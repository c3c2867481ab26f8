package spay.sdk.internal

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import spay.sdk.R
import spay.sdk.RedirectActivity

/**
 * The sheet that the SDK's screens show in, over [RedirectActivity]: it opens on the payment's
 * order screen. Closing it by hand dismisses the payment; once it is gone the host activity ends.
 */
internal class SdkFlowBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.spay_sdk_flow_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.spay_sdk_flow_container, OrderFragment()).commitNow()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (activity as? RedirectActivity)?.viewModel?.actionHandler?.handle(PaymentEvent.Dismiss)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activity?.takeUnless { it.isChangingConfigurations }?.finish()
    }
}
