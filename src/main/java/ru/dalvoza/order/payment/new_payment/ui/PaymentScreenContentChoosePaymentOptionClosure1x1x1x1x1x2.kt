/*
 * Builds Glide request options inside composition that force a loaded image into a fixed 24 dp
 * square, measured in pixels of the given density, so 48 px at density 2.
 */
package ru.dalvoza.order.payment.new_payment.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.bumptech.glide.request.RequestOptions

internal class PaymentScreenContentChoosePaymentOptionClosure1x1x1x1x1x2(
    private val density: Density,
) : @Composable () -> RequestOptions {
    @Composable
    override fun invoke(): RequestOptions = with(density) {
        // Icon size converted to pixels with the current density
        val size = 24.dp.roundToPx()
        RequestOptions().override(size, size)
    }
}
