/*
 * When start runs, it pushes the shops property to the view. Assign shops beforehand, or the view
 * gets an empty list.
 */
package ru.dalvoza.presentation.shops.list

import ru.dalvoza.presentation.base.BasePresenter2

class ShopListPresenter : BasePresenter2<ShopListView2>() {

    var shops: List<ShopWithDeliveryDate> = emptyList()

    override fun start() {
        view.setListItems(shops)
    }

}
