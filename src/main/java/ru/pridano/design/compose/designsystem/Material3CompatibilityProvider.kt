/*
 * Swaps the content color and text style between Material and Material 3 for content, so each
 * library's locals take the values the other one had outside.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material.LocalContentColor as M2LocalContentColor
import androidx.compose.material.LocalTextStyle as M2LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun Material3CompatibilityProvider(content: @Composable () -> Unit) = run {
    // All four values on the right are read from the enclosing composition before anything is
    // provided, so the pairs swap and do not feed into each other.
    CompositionLocalProvider(
        LocalContentColor provides M2LocalContentColor.current,
        LocalTextStyle provides M2LocalTextStyle.current,
        M2LocalContentColor provides LocalContentColor.current,
        M2LocalTextStyle provides LocalTextStyle.current,
        content = content
    )
}
