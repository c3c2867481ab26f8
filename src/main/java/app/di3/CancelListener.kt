/*
 * Turns a cancel of the dialog, such as a back press or an outside tap, into a Retry event on the
 * owning fragment's payment reducer.
 */
package app.di3

import android.content.DialogInterface
import spay.sdk.internal.PaymentEvent
import spay.sdk.internal.SdkFlowBottomSheetFragment
import spay.sdk.internal.SdkFlowBottomSheetViewModel

public class CancelListener(
  private val owner: SdkFlowBottomSheetFragment
) : DialogInterface.OnCancelListener {
  public override fun onCancel(dialog: DialogInterface?) {
    (owner.viewModel as SdkFlowBottomSheetViewModel).reducer.handle(PaymentEvent.Retry)
  }
}
