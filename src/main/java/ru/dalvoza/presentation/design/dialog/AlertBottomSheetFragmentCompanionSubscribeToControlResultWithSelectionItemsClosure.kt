/*
 * Adapts a fragment-result callback by unpacking the pressed control and the selected items from
 * the bundle for the listener.
 */
package ru.dalvoza.presentation.design.dialog

import android.os.Bundle
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.ControlResult
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.SelectionItem

internal class AlertBottomSheetFragmentCompanionSubscribeToControlResultWithSelectionItemsClosure(
    private val listener: (control: ControlResult, result: List<SelectionItem<*>>) -> Unit
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        // If either value is missing, the result is dropped and the listener is not called.
        val control = bundle.getString("ru.dalvoza.presentation.extra.EXTRA_RESULT") ?: return
        val data: List<SelectionItem<*>> = bundle.getParcelableArrayList<SelectionItem<*>>(
            "ru.dalvoza.presentation.extra.SELECTION_ITEMS_RESULT"
        ) ?: return
        // valueOf needs an exact enum constant name; any other string throws
        // IllegalArgumentException.
        listener(ControlResult.valueOf(control), data)
    }
}
