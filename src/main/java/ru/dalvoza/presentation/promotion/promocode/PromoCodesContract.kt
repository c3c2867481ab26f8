/*
 * Presenter operations for the promo codes screen: retrying the next page, reloading with or
 * without the loading indicator, and resuming.
 */
package ru.dalvoza.presentation.promotion.promocode

import ru.dalvoza.presentation.base.Presenter

interface PromoCodesContract : Presenter {

    fun loadNextPage()

    fun refresh()

    fun refreshSilently()

    fun onResume()
}
