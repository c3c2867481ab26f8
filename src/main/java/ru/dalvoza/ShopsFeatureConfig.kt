/*
 * Fixed at build time: MODE is a val set to DEVICE_LOCATION, and distanceToShopLocationSource
 * copies it when the object is initialised, so changing MODE moves both and neither can change at
 * run time.
 */
package ru.dalvoza

/**
 * Settings of the shops feature: where the location that shops are sorted by and measured from
 * comes from. The customer app takes the device's location; USER_SHOP is the employee's shop.
 */
object ShopsFeatureConfig {

    enum class Mode {
        USER_SHOP,
        DEVICE_LOCATION,
    }

    val MODE: Mode = Mode.DEVICE_LOCATION

    val distanceToShopLocationSource: Mode = MODE

    /** The region search of the shops screen: the region taken when the device's one is not found. */
    object RegionSearch {
        const val defaultRegionName = "Москва"
    }
}
