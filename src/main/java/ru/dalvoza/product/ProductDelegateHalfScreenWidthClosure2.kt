/*
 * Computes half the screen width from the held Context, truncating odd widths by integer division.
 */
package ru.dalvoza.product

import android.content.Context

import ru.dalvoza.presentation.base.extension.getScreenWidth

internal class ProductDelegateHalfScreenWidthClosure2(
    private val context: Context,
) : Function0<Int> {

    override fun invoke(): Int = getScreenWidth(context) / 2
}
