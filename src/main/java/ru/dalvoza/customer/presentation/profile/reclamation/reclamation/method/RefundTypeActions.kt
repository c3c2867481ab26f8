/*
 * Presenter calls for the refund type screen: load the options, record the picked option, and
 * continue with it.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method

import ru.dalvoza.presentation.base.Presenter
import ru.dalvoza.presentation.design.dialog.RadioSelectionDelegate as RadioItemDelegate

interface RefundTypeActions : Presenter {

    fun getRefundMethods()

    fun onMethodSelected(item: RadioItemDelegate.Item)

    fun onContinue()
}
