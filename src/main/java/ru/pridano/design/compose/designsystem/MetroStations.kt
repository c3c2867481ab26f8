package ru.pridano.design.compose.designsystem

import androidx.compose.ui.graphics.Color
import ru.dalvoza.domain.shop.ShopSuggestion2

/** A metro station of a shop or pickup point as a card's metro chip: line colour and distance in metres. */
fun ShopSuggestion2.toMetroCard(): MetroCard =
    MetroCard(
        title = name,
        badgeColor = tag?.color?.let { Color(android.graphics.Color.parseColor(if (it.startsWith("#")) it else "#$it")) } ?: Color.Gray,
        distance = "${weight.toInt()} м",
    )
