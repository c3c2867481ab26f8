/*
 * Defines the display model of a catalog product card, the sealed media type its pager pages are
 * built from, lists of image and video MIME types, and four sample cards. A state carries
 * ready-made strings together with its own callbacks, so two states are equal only when their
 * texts match and their lambdas are the same instances. The samples are built from shared
 * cart-button and review values and differ in cart button state, review and which of price,
 * discount and promo are present.
 */
package ru.pridano.design.compose.designsystem.card

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import ru.pridano.design.compose.QaItemCartBtnState
import ru.pridano.design.compose.designsystem.BaseItemReviewState

/**
 * A product card of the catalog grid: texts already formatted for display (a null price or old
 * price is not shown), its photos and videos, the cart button and the two taps (the card, the
 * favourite heart).
 */
data class BaseItemCardState(
    val productId: String,
    val article: String,
    val name: String,
    val oldPrice: String?,
    val price: String?,
    val isPriceEnabled: Boolean,
    val media: ImmutableList<MediaItem>,
    val review: BaseItemReviewState?,
    val discount: String?,
    val promo: String?,
    val cartButton: QaItemCartBtnState,
    val isFavorite: Boolean,
    val onFavoriteClick: () -> Unit,
    val onItemClick: () -> Unit,
    val favoriteIconVisible: Boolean? = true,
) {

    /** One page of the card's media pager. */
    sealed interface MediaItem {
        /**
         * Every page carries its uri here, so it can be read without checking the page kind first.
         */
        val uri: String

        /**
         * MediaItem is sealed, so a when over ImageItem and VideoItem is exhaustive and a new kind
         * must be handled in each such when.
         */
        data class ImageItem(override val uri: String) : MediaItem

        data class VideoItem(override val uri: String) : MediaItem
    }
}

/**
 * Only the reference is val; the array's slots can still be reassigned by any code that reaches
 * it.
 */
val imageMimeTypes = arrayOf(
    "image/jpeg",
    "image/png",
    "image/webp",
)

val videoMimeTypes = arrayOf(
    "video/mp4",
    "video/webm",
)

private val unavailableCartBtn =
    QaItemCartBtnState(
        state = QaItemCartBtnState.CartBtnState.UnavailableState,
        onClick = {},
    )

/**
 * Unavailable cart button, no review, every optional text set.
 */
private val firstFakeState =
    BaseItemCardState(
        productId = "1",
        article = "1",
        name = "Золотое плоское обручальное кольцо 4 мм",
        price = "100 P",
        oldPrice = "от 100 Р ",
        isPriceEnabled = true,
        media = persistentListOf(),
        review = null,
        cartButton = unavailableCartBtn,
        discount = "-50%",
        promo = "Акция",
        isFavorite = false,
        onItemClick = {},
        onFavoriteClick = {},
    )

private val reviewState =
    BaseItemReviewState(
        rating = "4,6",
        reviewCount = 10,
    )

private val inCartBtn =
    QaItemCartBtnState(
        state = QaItemCartBtnState.CartBtnState.InCartState,
        onClick = {},
    )

/**
 * Same texts as firstFakeState, plus a review and an in-cart button.
 */
private val secondFakeState =
    BaseItemCardState(
        productId = "1",
        article = "1",
        name = "Золотое плоское обручальное кольцо 4 мм",
        price = "100 P",
        oldPrice = "от 100 Р ",
        isPriceEnabled = true,
        media = persistentListOf(),
        review = reviewState,
        cartButton = inCartBtn,
        discount = "-50%",
        promo = "Акция",
        isFavorite = false,
        onItemClick = {},
        onFavoriteClick = {},
    )

private val idleCartBtn =
    QaItemCartBtnState(
        state = QaItemCartBtnState.CartBtnState.IdleState,
        onClick = {},
    )

/**
 * Price-disabled case: price is null while oldPrice stays set, discount and promo are absent, and
 * the button is idle.
 */
private val thirdFakeState =
    BaseItemCardState(
        productId = "1",
        article = "1",
        name = "Золотое плоское обручальное кольцо 4 мм",
        price = null,
        oldPrice = "от 100 Р ",
        isPriceEnabled = false,
        media = persistentListOf(),
        review = null,
        cartButton = idleCartBtn,
        discount = null,
        promo = null,
        isFavorite = false,
        onItemClick = {},
        onFavoriteClick = {},
    )

/**
 * Same state and no-op onClick as idleCartBtn, built as its own instance.
 */
private val fourthCartBtn =
    QaItemCartBtnState(
        state = QaItemCartBtnState.CartBtnState.IdleState,
        onClick = {},
    )

/**
 * All four samples share productId and article "1", empty media, isFavorite false and the default
 * favoriteIconVisible.
 */
val fakeBaseItemCardStates = persistentListOf(
    firstFakeState,
    secondFakeState,
    thirdFakeState,
    BaseItemCardState(
        productId = "1",
        article = "1",
        name = "Золотое плоское обручальное кольцо 4 мм",
        price = "100 P",
        oldPrice = "от 100 Р ",
        isPriceEnabled = true,
        media = persistentListOf(),
        review = null,
        cartButton = fourthCartBtn,
        discount = "-50%",
        promo = "Акция",
        isFavorite = false,
        onItemClick = {},
        onFavoriteClick = {},
    ),
)
