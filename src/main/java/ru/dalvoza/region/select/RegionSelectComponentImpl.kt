/*
 * Implements the component by keeping the given router as is and building every fragment through
 * SelectRegionFragment.newInstance with four fixed flags. Only the region fragment enables
 * onBoardingMode and suggestRegion and keeps the back button. The city and district fragments
 * differ solely in markAsEmployee, which only the district one sets.
 */
package ru.dalvoza.region.select

class RegionSelectComponentImpl(
    routeCommander: RegionRouter
) : RegionSelectComponent {

    override val commander: RegionRouter = routeCommander

    override fun createRegionFragment(): SelectRegionFragment {
        return SelectRegionFragment.newInstance(
            onBoardingMode = true,
            suggestRegion = true,
            removeBackButton = false,
            markAsEmployee = false,
        )
    }

    override fun createCityFragment(): SelectRegionFragment {
        return SelectRegionFragment.newInstance(
            onBoardingMode = false,
            suggestRegion = false,
            removeBackButton = true,
            markAsEmployee = false,
        )
    }

    override fun createDistrictFragment(): SelectRegionFragment {
        return SelectRegionFragment.newInstance(
            onBoardingMode = false,
            suggestRegion = false,
            removeBackButton = true,
            markAsEmployee = true,
        )
    }
}
