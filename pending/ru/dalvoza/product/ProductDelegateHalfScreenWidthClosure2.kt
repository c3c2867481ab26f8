package ru.dalvoza.product

import android.content.Context

import ru.dalvoza.presentation.base.extension.screenWidth

internal class ProductDelegateHalfScreenWidthClosure2(
    private val context: Context,
) : Function0<Int> {

    /**
     * Integer division rounds down, so an odd width of 1081 gives 540.
     */
    override fun invoke(): Int = context.screenWidth / 2
}
