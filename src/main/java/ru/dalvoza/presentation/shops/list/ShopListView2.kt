/*
 * Display contract that the presenter fills with shops, each paired with an optional delivery
 * date.
 */
package ru.dalvoza.presentation.shops.list

import ru.dalvoza.presentation.base.MvpView2

interface ShopListView2 : MvpView2 {
    fun setListItems(shops: List<ShopWithDeliveryDate>)
}
