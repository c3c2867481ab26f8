/*
 * When the dialog is shown, finds its design bottom sheet view and opens it fully expanded. The
 * sheet stays hideable, and skipCollapsed makes a downward drag dismiss it instead of stopping at
 * the collapsed height.
 */
package app.di3

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.pridano.customer.R
import spay.sdk.internal.SdkFlowBottomSheetFragment

public class BottomSheetShowListener(
  private val dialog: Dialog,
  private val owner: SdkFlowBottomSheetFragment
) : DialogInterface.OnShowListener {
  public override fun onShow(dialogInterface: DialogInterface) {
    BottomSheetBehavior.from<View>(dialog.findViewById(R.id.design_bottom_sheet)).apply {
      state = BottomSheetBehavior.STATE_EXPANDED
      isHideable = true
      skipCollapsed = true
    }
  }
}
