/*
 * Exposes a RegionRouter plus three factory methods, each returning a SelectRegionFragment.
 */
package ru.dalvoza.region.select

interface RegionSelectComponent {

    val commander: RegionRouter

    fun createRegionFragment(): SelectRegionFragment

    fun createCityFragment(): SelectRegionFragment

    fun createDistrictFragment(): SelectRegionFragment

}
