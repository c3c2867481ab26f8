/*
 * Creates the home fragment with one argument, the banner group named after the main banner
 * place's key, so that the fragment knows which group of banners to show.
 */
package ru.dalvoza.home.ui

import androidx.core.os.bundleOf
import ru.dalvoza.HomeFragmentFactory
import ru.dalvoza.domain.promotion.BannerGroupName
import ru.dalvoza.domain.promotion.BannerPlace2

/**
 * The home tab's fragment (CustomerTabsFragment asks the service locator for it): the banner group
 * of the main place.
 */
class HomeFragmentFactoryImpl : HomeFragmentFactory {
    override fun createHomeFragment(): HomeFragment = HomeFragment().apply {
        arguments = bundleOf(HomeFragment.ARG_GROUP_NAME to BannerGroupName(BannerPlace2.MainPlace.mainPlace.key))
    }
}
