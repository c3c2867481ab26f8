/*
 * Turns a Gson-parsed BannerPlaceResponse into the domain BannerPlace. Each banner dto becomes a
 * Banner whose type string picks a BannerType subclass. The optional settings block becomes
 * BannerData: grid digits, headline, navigation item, slider options and a column count. The place
 * type string picks a PlaceType. Missing nullable values become empty strings, empty lists or null
 * rather than failing, but the lateinit id, placeType and productSliderOptions are read without a
 * check.
 */
package ru.dalvoza.data.promotion

import kotlinx.collections.immutable.ImmutableList as e_2
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.data.common.toDomain
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.domain.promotion.BannerContent
import ru.dalvoza.domain.promotion.BannerData
import ru.dalvoza.domain.promotion.BannerNavigationItem
import ru.dalvoza.domain.promotion.BannerPlace
import ru.dalvoza.domain.promotion.HeadLine
import ru.dalvoza.domain.promotion.ProductSliderOptions
import ru.dalvoza.domain.promotion.PromotionItem

/**
 * Reading id, placeType or bannerData.productSliderOptions throws
 * UninitializedPropertyAccessException if parsing left them unset.
 */
internal fun BannerPlaceResponse.toBannerPlace(): BannerPlace {
    // A null banners list gives an empty persistent list, and banner order is kept. Type strings
    // match case-sensitively: "LINK" gives UrlType and "WEBVIEW" gives LinkType. Any other string,
    // such as "link", is kept in UnknownType.
    val list: e_2<Banner> = banners?.let {
        it.map { bd ->
            Banner(id = bd.id, image = bd.image.toDomain(), type =
                when(bd.type) {
                    "LINK" -> Banner.BannerType.UrlType(bd.value)
                    "PRODUCT_CATEGORY" -> Banner.BannerType.CategoryType(bd.value)
                    "WEBVIEW" -> Banner.BannerType.LinkType(bd.value)
                    "PROMOTION" -> Banner.BannerType.PromotionType(bd.value)
                    else -> Banner.BannerType.UnknownType(bd.type)
                }, preview = bd.preview.orEmpty(), name = bd.name, content = bd.content?.let {
                        // A content block whose button is null still gets a BannerContent, with a
                        // null name and position taken from duration.
                        BannerContent(
                            name = it.button?.let { BannerContent.ContentName(it.name) },
                            position = it.duration
                        )
                    }
            )
        }.toImmutableList()
    } ?: persistentListOf()
    // When the response has no data block, bannerData is null rather than an empty BannerData.
    val bd = bannerData?.let {
        // For example, a grid of "2x3" gives [2, 3]. A null grid, or one with no digits, gives an
        // empty list.
        BannerData(
            // every digit of the grid string becomes a separate number
            grid = it.grid?.let { it.filter(Char::isDigit).ifEmpty { null } }?.toList()?.map { it.toString().toInt() } ?: emptyList(),
            headLine = it.headLine?.let { HeadLine(it.title.orEmpty(), it.caption.orEmpty()) },
            autoSlidingTimeout = it.autoSlidingTimeout.orEmpty(),
            bannerNavigationItem = it.navigationItem.let {
                // A BannerNavigationItem is always built. A null navigation item gives empty name
                // and value and UnknownType(""). Types use the same table as banners.
                BannerNavigationItem(
                    name = it?.name.orEmpty(),
                    type =
                        when(it?.type) {
                            "LINK" -> Banner.BannerType.UrlType(it?.value.orEmpty())
                            "PRODUCT_CATEGORY" -> Banner.BannerType.CategoryType(it?.value.orEmpty())
                            "WEBVIEW" -> Banner.BannerType.LinkType(it?.value.orEmpty())
                            "PROMOTION" -> Banner.BannerType.PromotionType(it?.value.orEmpty())
                            else -> Banner.BannerType.UnknownType(it?.type.orEmpty())
                    },
                    value = it?.value.orEmpty()
                )
            },
            productSliderOptions = it.productSliderOptions.let {
                // productSet falls back to segment, then to "". maxCount keeps only the digits, so
                // "up to 12" gives 12 and "1.5" gives 15. No digits gives 0, and a digit run too
                // long for Int throws NumberFormatException.
                ProductSliderOptions(
                    productSet = it.productSet ?: it.segment.orEmpty(),
                    maxCount = it.maxCount?.let { it.filter(Char::isDigit).ifEmpty { null } }?.toInt() ?: 0
                )
            },
            mobileSize = when(it.mobileSize) {
                // Only 3 and 4 map to a layout; null or any other count gives a null mobileSize.
                3 -> PromotionItem.ThreeItems
                4 -> PromotionItem.FourItems
                else -> null
            }
        )
    }
    // Each "{br}" in the name becomes a line break, and a null name becomes "". The place type is
    // compared ignoring case, so "Carousel" gives CAROUSEL, and unmatched text falls back to
    // SINGLE.
    return BannerPlace(
        id = id,
        name = name?.replace("{br}", "\n").orEmpty(),
        banners = list,
        height = height,
        width = width,
        bannerData = bd,
        placeType =
            when {
                "single".equals(placeType, ignoreCase = true) -> BannerPlace.PlaceType.SINGLE
                "carousel".equals(placeType, ignoreCase = true) -> BannerPlace.PlaceType.CAROUSEL
                "slider".equals(placeType, ignoreCase = true) -> BannerPlace.PlaceType.SLIDER
                "tags".equals(placeType, ignoreCase = true) -> BannerPlace.PlaceType.TAGS
                "stories".equals(placeType, ignoreCase = true) -> BannerPlace.PlaceType.STORIES
                "products_slider".equals(placeType, ignoreCase = true) -> BannerPlace.PlaceType.PRODUCTS_SLIDER
                "four_columns_tails".equals(placeType, ignoreCase = true) -> BannerPlace.PlaceType.FOUR_COLUMNS_TAILS
                "three_columns_tails".equals(placeType, ignoreCase = true) -> BannerPlace.PlaceType.THREE_COLUMNS_TAILS
                "four_columns_slider".equals(placeType, ignoreCase = true) -> BannerPlace.PlaceType.FOUR_COLUMNS_SLIDER
                "three_columns_slider".equals(placeType, ignoreCase = true) -> BannerPlace.PlaceType.THREE_COLUMNS_SLIDER
                "small_slider".equals(placeType, ignoreCase = true) -> BannerPlace.PlaceType.SMALL_SLIDER
                else -> BannerPlace.PlaceType.SINGLE
            }
    )
}
