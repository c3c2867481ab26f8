package ru.pridano.design.compose.designsystem.card

import kotlinx.collections.immutable.persistentListOf
import ru.pridano.design.compose.QaItemCartBtnState
import ru.pridano.design.compose.designsystem.BaseItemReviewState

/**
 * MIME types treated as still images; a media type outside both this list and the video list
 * matches neither.
 */
val imageMimeTypes = arrayOf(
    "image/jpeg",
    "image/png",
    "image/webp",
)

/**
 * MIME types treated as playable video, kept apart from the image list so a type is classed as one
 * or the other.
 */
val videoMimeTypes = arrayOf(
    "video/mp4",
    "video/webm",
)

/**
 * The click handler does nothing, so this button reacts to no tap.
 */
private val unavailableCartBtn =
    QaItemCartBtnState(
        cartBtnState = QaItemCartBtnState.CartBtnState.UnavailableState,
        onClick = {},
    )

/**
 * Fake card with a discount, a sale label, no reviews and an unavailable cart button.
 */
private val firstFakeState =
    BaseItemCardState(
        id = "1",
        sku = "1",
        title = "Золотое плоское обручальное кольцо 4 мм",
        price = "100 P",
        oldPrice = "от 100 Р ",
        isAvailable = true,
        imageUrls = persistentListOf(),
        reviews = null,
        qaItemCartBtnState = unavailableCartBtn,
        discountInPrc = "-50%",
        bns = "Акция",
        isGift = false,
        onClick = {},
        onWishClick = {},
    )

private val reviewState =
    BaseItemReviewState(
        rating = "4,6",
        reviewsCount = 10,
    )

private val inCartBtn =
    QaItemCartBtnState(
        cartBtnState = QaItemCartBtnState.CartBtnState.InCartState,
        onClick = {},
    )

/**
 * Same product as the first fake card, but with a rating and an in-cart button, so the two differ
 * only in those parts.
 */
private val secondFakeState =
    BaseItemCardState(
        id = "1",
        sku = "1",
        title = "Золотое плоское обручальное кольцо 4 мм",
        price = "100 P",
        oldPrice = "от 100 Р ",
        isAvailable = true,
        imageUrls = persistentListOf(),
        reviews = reviewState,
        qaItemCartBtnState = inCartBtn,
        discountInPrc = "-50%",
        bns = "Акция",
        isGift = false,
        onClick = {},
        onWishClick = {},
    )

private val idleCartBtn =
    QaItemCartBtnState(
        cartBtnState = QaItemCartBtnState.CartBtnState.IdleState,
        onClick = {},
    )

/**
 * Unavailable card: no price, discount or label, to show how the card looks with those fields
 * null.
 */
private val thirdFakeState =
    BaseItemCardState(
        id = "1",
        sku = "1",
        title = "Золотое плоское обручальное кольцо 4 мм",
        price = null,
        oldPrice = "от 100 Р ",
        isAvailable = false,
        imageUrls = persistentListOf(),
        reviews = null,
        qaItemCartBtnState = idleCartBtn,
        discountInPrc = null,
        bns = null,
        isGift = false,
        onClick = {},
        onWishClick = {},
    )

private val fourthCartBtn =
    QaItemCartBtnState(
        cartBtnState = QaItemCartBtnState.CartBtnState.IdleState,
        onClick = {},
    )

/**
 * Fixed order of sample cards; all share id "1", so nothing here may be keyed on id as unique.
 */
val fakeBaseItemCardStates = persistentListOf(
    firstFakeState,
    secondFakeState,
    thirdFakeState,
    BaseItemCardState(
        id = "1",
        sku = "1",
        title = "Золотое плоское обручальное кольцо 4 мм",
        price = "100 P",
        oldPrice = "от 100 Р ",
        isAvailable = true,
        imageUrls = persistentListOf(),
        reviews = null,
        qaItemCartBtnState = fourthCartBtn,
        discountInPrc = "-50%",
        bns = "Акция",
        isGift = false,
        onClick = {},
        onWishClick = {},
    ),
)
