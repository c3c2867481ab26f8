/*
 * Runs the delayed half of a radio click: it reports the row's position as it stands when the
 * runnable runs, then reopens the owner's click lock.
 */
package ru.dalvoza.presentation.design.dialog

import ru.dalvoza.presentation.design.dialog.RadioSelectionDelegate.RadioViewHolder

class RadioClickRunnable(
    private val owner: RadioSelectionDelegate,
    private val holder: RadioViewHolder,
) : Runnable {

    override fun run() {
        owner.itemClickListener.invoke(holder.bindingAdapterPosition)
        owner.clickInProgress = false
    }
}
