package ru.dalvoza.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.pridano.design.compose.VSpacer

/**
 * Composable lambdas shared by the cart screen.
 */
object ComposableSingletonsCartScreenKt {
    /**
     * A lazy-list item whose only content is a VSpacer(1). It is kept as one shared instance so it
     * can be reused across compositions.
     */
    @JvmField
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        VSpacer(1)
    }
}
