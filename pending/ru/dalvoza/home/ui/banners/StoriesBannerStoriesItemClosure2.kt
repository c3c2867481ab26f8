/*
 * Packs the arguments of one StoriesItem call into a (Composer, Int) function that the Compose
 * runtime can call again. invoke passes them back in a fixed order, with the composer in third
 * place.
 */
package ru.dalvoza.home.ui.banners

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Re-runs StoriesItem with the captured arguments when its recompose scope restarts.
internal class StoriesBannerStoriesItemClosure2(
    private val changed: Int,
    private val defaultFlags: Int,
    private val modifier: Modifier,
    private val name: String,
    private val image: String,
    private val onClick: () -> Unit,
    private val isViewedItem: Boolean,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, unused: Int) {
        // `changed or 1` sets the lowest bit of the stored flags before updateChangedFlags
        // processes them. The Int passed to invoke is ignored.
        StoriesItem(
            updateChangedFlags(changed or 1),
            defaultFlags,
            composer,
            modifier,
            name,
            image,
            onClick,
            isViewedItem,
        )
    }
}
