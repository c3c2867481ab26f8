package ru.dalvoza.ui

import androidx.compose.runtime.Composable

/**
 * Composable lambdas shared by the favorite dialog screen.
 */
object ComposableSingletonsFavoriteDialogScreenKt {
    // Intentionally empty content
    @JvmField
    val `lambda-1`: @Composable () -> Unit = { }
}
