/*
 * Pairs a shop with a delivery date option for the shop list; the date may be null.
 */
package ru.dalvoza.presentation.shops.list

import ru.dalvoza.domain.cart.DeliveryDateOption
import ru.dalvoza.domain.shop.Shop

data class ShopWithDeliveryDate(val shop: Shop, val shopDeliveryDate: DeliveryDateOption?)
