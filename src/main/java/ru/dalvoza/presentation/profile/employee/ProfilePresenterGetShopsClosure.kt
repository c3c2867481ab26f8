/*
 * Forwards a shop list to showShops by casting the MvpView2 receiver to ProfileView, which throws
 * if the receiver is any other view.
 */
package ru.dalvoza.presentation.profile.employee

import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.base.MvpView2

internal class ProfilePresenterGetShopsClosure(private val receiver: MvpView2) : Function1<List<Shop>, Unit> {
    override fun invoke(p1: List<Shop>) = (receiver as ProfileView).showShops(p1)
}
