package app.di3

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * A row of the SDK's card list: the card ([id] is its payment id), and its look as chosen or not:
 * [first] is the card's background colour, [second] its status icon.
 */
data class CardItem(
    val id: Int,
    val title: String,
    val subtitle: String,
    @ColorRes val first: Int,
    @DrawableRes val second: Int,
)
