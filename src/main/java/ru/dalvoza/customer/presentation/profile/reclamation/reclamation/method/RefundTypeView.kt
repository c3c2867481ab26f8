/*
 * The screen operations the presenter can call: switch between loading, error and content, fill
 * and preselect the list, toggle Continue, and deliver the chosen type.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method

import ru.dalvoza.domain.order.reclamation.Reclamation.RefundType
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.design.dialog.RadioSelectionDelegate as RadioItemDelegate

interface RefundTypeView : MvpView2 {

    fun showMethods(methods: List<RadioItemDelegate.Item>)

    fun showLoading()

    fun showError(throwable: Throwable)

    fun showContent()

    fun selectMethod(type: RefundType)

    fun returnResult(refundType: RefundType)

    fun setContinueEnabled(enabled: Boolean)
}
