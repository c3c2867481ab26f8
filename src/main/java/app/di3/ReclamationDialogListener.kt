/*
 * Serves as the click listener for two different dialogs, chosen by switchId. With 0, the fragment
 * must be the payment bottom sheet, and a click reports successful authentication, then closes the
 * flow. Any other value treats the fragment as the reclamation details screen and forwards the
 * click to its presenter's cancel handler. A fragment of the wrong type throws a
 * ClassCastException.
 */
package app.di3

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import ru.dalvoza.customer.presentation.profile.reclamation.details.ReclamationDetailsActions
import ru.dalvoza.customer.presentation.profile.reclamation.details.ReclamationDetailsFragment
import spay.sdk.internal.PaymentEvent
import spay.sdk.internal.SdkFlowBottomSheetFragment
import spay.sdk.internal.SdkFlowBottomSheetViewModel

public class ReclamationDialogListener(
  private val fragment: Fragment,
  private val switchId: Int
) : DialogInterface.OnClickListener {
  public override fun onClick(dialog: DialogInterface?, which: Int) {
    when (switchId) {
      0 -> {
        val owner = fragment as SdkFlowBottomSheetFragment
        (owner.viewModel as SdkFlowBottomSheetViewModel).authHandler.onAuthResult(true)
        (owner.viewModel as SdkFlowBottomSheetViewModel).reducer.handle(PaymentEvent.Close)
      }
      else -> ((fragment as ReclamationDetailsFragment).presenter as ReclamationDetailsActions).onCancelClick()
    }
  }
}
