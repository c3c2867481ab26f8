/*
 * Recursive Parcelable tree: each group holds its children as CatalogGroups, so Parcelize writes
 * the whole subtree with it.
 */
package ru.dalvoza.domain.catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.common.ScaledImage

/**
 * A group of the catalog's navigation tree as data/catalog/NavigationItemMapper builds it; its
 * display type says how the group's children are laid out, `cut` how many show before "more".
 */
@Parcelize
data class CatalogGroups(
    val id: String,
    val parentId: String?,
    val name: String,
    val image: ScaledImage?,
    val displayType: DisplayType,
    val slug: String?,
    val value: String?,
    val isTemplate: Boolean,
    val children: List<CatalogGroups>,
) : Parcelable {

    /**
     * Each data subclass overrides cut so it takes part in that subclass's equals, hashCode and
     * copy.
     */
    sealed class DisplayType(open val cut: Int?) : Parcelable {
        @Parcelize
        data class Grid(override val cut: Int?) : DisplayType(cut)

        @Parcelize
        data class ListType(override val cut: Int?) : DisplayType(cut)

        @Parcelize
        data class Standalone(override val cut: Int?) : DisplayType(cut)

        /**
         * Banner is a single object whose cut is always null.
         */
        @Parcelize
        object Banner : DisplayType(null)
    }
}
