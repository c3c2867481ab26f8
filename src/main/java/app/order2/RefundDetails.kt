/*
 * Holds where a refund is paid: recipient, account and bank requisites.
 */
package app.order2

import ru.dalvoza.domain.common.BankAccountDetails

class RefundDetails(
        val recipientName: String,
        val paymentAccount: String,
        val bankRequisites: BankAccountDetails
)
