/*
 * Dialog handler that passes its fixed region to the presenter's setRegion, whichever button or
 * item was clicked; the cast throws if the presenter is not a ShopsListener.
 */
package ru.dalvoza.shops

import android.content.DialogInterface
import ru.dalvoza.presentation.model.MapArea

class RegionDialogClickListener(
    private val fragment: ShopsFragment,
    private val region: MapArea
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        (fragment.presenter as ShopsListener).setRegion(region)
    }
}
