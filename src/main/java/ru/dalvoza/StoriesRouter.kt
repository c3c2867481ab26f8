/*
 * One factory method; selectBannerId takes the whole selected Banner, which the implementation
 * stores beside the list.
 */
package ru.dalvoza

import androidx.fragment.app.Fragment
import ru.dalvoza.domain.promotion.Banner

/**
 * The stories screen that the home screen opens; the app registers the implementation in the
 * service locator (the stories fragment reads the banners and the selected one from its arguments
 * "ARG_BANNERS" and "ARG_SELECTED_BANNER").
 */
interface StoriesRouter {
    fun newStoriesFragment(banners: List<Banner>, selectBannerId: Banner): Fragment
}
