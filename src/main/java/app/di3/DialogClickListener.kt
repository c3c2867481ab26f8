/*
 * On any button click in the dialog, reports a failed authentication to the fragment's auth
 * handler and then sends Close to the reducer, in that order.
 */
package app.di3

import android.content.DialogInterface
import spay.sdk.internal.PaymentEvent
import spay.sdk.internal.SdkFlowBottomSheetFragment
import spay.sdk.internal.SdkFlowBottomSheetViewModel

public class DialogClickListener(
  private val owner: SdkFlowBottomSheetFragment
) : DialogInterface.OnClickListener {
  public override fun onClick(dialog: DialogInterface?, which: Int) {
    (owner.viewModel as SdkFlowBottomSheetViewModel).authHandler.onAuthResult(false)
    (owner.viewModel as SdkFlowBottomSheetViewModel).reducer.handle(PaymentEvent.Close)
  }
}
