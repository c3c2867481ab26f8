package ru.dalvoza.presentation.base

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.arkivanov.decompose.ComponentContext

// Reading it without a provided value fails.
val LocalComponentContext: ProvidableCompositionLocal<ComponentContext> = staticCompositionLocalOf {
    // The cast of null fails at once, so any read without a provider throws.
    null as ComponentContext
}
