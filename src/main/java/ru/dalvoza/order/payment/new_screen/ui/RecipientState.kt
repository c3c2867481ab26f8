/*
 * Immutable UI state for the recipient section: the user and guest recipients, which one is
 * selected, error and action-button flags, and the click callbacks the view invokes.
 */
package ru.dalvoza.order.payment.new_screen.ui

import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.domain.order.Recipient

data class RecipientState(
    val user: Recipient?,
    val guest: Recipient?,
    val isGuestSelect: Boolean,
    val isError: Boolean,
    val viewFormatter: MoneyFormatter,
    val onGuestStatusClicked: () -> Unit,
    val onGuestClick: () -> Unit,
    val onUserClick: () -> Unit,
    val onButtonActionClick: () -> Unit,
    val buttonActionName: String,
    val isButtonActionVisible: Boolean,
)
