/*
 * Shows the size labels on the view, which the cast requires to be a ProductView.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.base.MvpView2

internal class ShowSizesSuccess(private val view: MvpView2) : (List<String>) -> Unit {

    override fun invoke(sizes: List<String>) {
        (view as ProductView).showSizes(sizes)
    }
}
