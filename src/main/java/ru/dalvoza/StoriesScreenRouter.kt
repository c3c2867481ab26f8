/*
 * Every call makes a new StoriesFragment with a new Bundle that holds the banners and the selected
 * banner as parcelables.
 */
package ru.dalvoza

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.stories.ui.StoriesFragment

/**
 * The stories screen that the home screen's stories banner opens through [StoriesRouter]
 * (CustomerApp registers it): the banners and the one tapped, under the arguments StoriesFragment reads.
 */
class StoriesScreenRouter : StoriesRouter {
    override fun newStoriesFragment(banners: List<Banner>, selectBannerId: Banner): Fragment =
        StoriesFragment().apply {
            arguments = Bundle().apply {
                // Copied into an ArrayList because putParcelableArrayList takes only that type; an
                // empty list still goes in.
                putParcelableArrayList("ARG_BANNERS", ArrayList(banners))
                putParcelable("ARG_SELECTED_BANNER", selectBannerId)
            }
        }
}
