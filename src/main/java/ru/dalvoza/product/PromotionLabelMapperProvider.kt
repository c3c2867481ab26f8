/*
 * Dagger factory object whose get builds a new PromotionLabelMapper on every call.
 */
package ru.dalvoza.product

import dagger.internal.Factory as c_2

object PromotionLabelMapperProvider : c_2<PromotionLabelMapper> {
    override fun get() = PromotionLabelMapper()
}
