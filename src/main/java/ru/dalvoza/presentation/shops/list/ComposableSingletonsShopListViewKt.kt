package ru.dalvoza.presentation.shops.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.pridano.design.compose.VSpacer

// Lazy list item that only holds a vertical spacer of 48
internal val shopListSpacerItem: @Composable LazyItemScope.() -> Unit = {
    VSpacer(48)
}
