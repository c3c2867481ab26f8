/*
 * Shows the in-app update screen in a Compose bottom sheet, reports the user's choice through
 * onResult and then dismisses.
 */
package ru.dalvoza.customer.presentation.main.update

import androidx.compose.runtime.Composable
import ru.dalvoza.customer.presentation.main.update.ui.InAppUpdateScreen
import ru.dalvoza.presentation.base.ComposeBottomSheetDialogFragment

class InAppUpdateDialogFragment : ComposeBottomSheetDialogFragment() {
    /**
     * Optional callback: if it is never set, both buttons still dismiss but report nothing.
     */
    var onResult: ((UpdateDialogResult) -> Unit)? = null

    @Composable
    override fun Content() {
        InAppUpdateScreen(onUpdateClick = {
            onResult?.invoke(UpdateDialogResult.UPDATE)
            dismiss()
        }, onRejectClick = {
            onResult?.invoke(UpdateDialogResult.NOT_NOW)
            dismiss()
        })
    }
}
