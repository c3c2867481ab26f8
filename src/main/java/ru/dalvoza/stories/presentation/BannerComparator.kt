package ru.dalvoza.stories.presentation

import java.util.Comparator
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.stories.domain.StoriesStore

// banners that are not in the history come before the ones that are
class BannerComparator<T>(
    private val state : StoriesStore.State) : Comparator<Any> {
    /**
     * Casts assume a Ready state and Banner items; any other state or element type throws
     * ClassCastException. false sorts before true, so unseen banners come first.
     */
    override fun compare(a: Any, b: Any): Int {
        return compareValues(
            (state as StoriesStore.State.Ready).history.contains((a as Banner).id),
            (state as StoriesStore.State.Ready).history.contains((b as Banner).id)
        )
    }
}
