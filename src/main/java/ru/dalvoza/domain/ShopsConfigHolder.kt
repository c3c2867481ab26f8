/*
 * Reads distanceToShopLocationSource from ShopsFeatureConfig each time an instance is constructed.
 */
package ru.dalvoza.domain

import ru.dalvoza.ShopsFeatureConfig

class ShopsConfigHolder {

    init {
        val distanceToShopLocationSource = ShopsFeatureConfig.distanceToShopLocationSource
    }
}
