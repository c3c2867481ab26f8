package ru.dalvoza.domain.catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.common.ScaledImage

/**
 * A catalog category with its subcategories, as the category mapper of the data layer builds it.
 */
@Parcelize
data class CatalogNode(
    val id: String,
    val parentId: String?,
    val name: String,
    val image: ScaledImage?,
    val sortOrder: Int,
    val productsCount: Int,
    val minProductCount: Int,
    val maxProductCount: Int,
    val isVisible: Boolean,
    val slug: String,
    val shareText: String,
    val children: List<CatalogNode>,
) : Parcelable
