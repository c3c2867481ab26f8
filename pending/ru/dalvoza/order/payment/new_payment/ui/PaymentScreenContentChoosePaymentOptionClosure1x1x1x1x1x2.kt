package ru.dalvoza.order.payment.new_payment.ui

import androidx.compose.runtime.Composable
import f1.d_2
import m8.f_2

internal class PaymentScreenContentChoosePaymentOptionClosure1x1x1x1x1x2(
    private val density: d_2,
) : @Composable () -> f_2 {
    /**
     * Uses the captured density so the 24 unit size becomes pixels for the current screen; the
     * same value is used for both sides, giving a square.
     */
    @Composable
    override fun invoke(): f_2 = with(density) {
        // Icon size converted to pixels with the current density
        val size = c0(24)
        f_2().i(size, size)
    }
}
