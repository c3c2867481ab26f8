/*
 * Binds string resource lookup to a Context for the payment screens.
 */
package ru.dalvoza.order.payment.new_payment.presentation

import android.content.Context
import ru.dalvoza.presentation.base.StringResourceProvider

class PaymentResourceProvider(context: Context) : StringResourceProvider(context)
