package ru.dalvoza.region.select

import ru.dalvoza.customer.presentation.RegionSelectRouting

class RegionSelectComponentImpl(
    routeCommander: RegionSelectRouting
) : RegionSelectComponent {

    /**
     * The routing passed in must itself implement RegionRouter, since it is assigned unchanged.
     */
    override val commander: RegionRouter = routeCommander

    override fun createRegionFragment(): SelectRegionFragment {
        // Region screen is the only one that turns on the new title and new region label.
        return SelectRegionFragment.Factory.create(
            isNewRegionLabel = true,
            isNewTitle = true,
            isNewCityLabel = false,
            isNewDistrictLabel = false,
        )
    }

    override fun createCityFragment(): SelectRegionFragment {
        // City screen shows only the new city label; the title stays off.
        return SelectRegionFragment.Factory.create(
            isNewRegionLabel = false,
            isNewTitle = false,
            isNewCityLabel = true,
            isNewDistrictLabel = false,
        )
    }

    override fun createDistrictFragment(): SelectRegionFragment {
        // District screen keeps the city label on as well as adding the district label.
        return SelectRegionFragment.Factory.create(
            isNewRegionLabel = false,
            isNewTitle = false,
            isNewCityLabel = true,
            isNewDistrictLabel = true,
        )
    }
}
