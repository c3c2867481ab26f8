/*
 * Builds the component from the current LocalComponentContext once and keeps it across
 * recompositions, because remember takes no keys.
 */
package ru.dalvoza.presentation.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.arkivanov.decompose.ComponentContext

@Composable
fun <T> rememberComponent(factory: (ComponentContext) -> T) : T {
    val context = LocalComponentContext.current
    return remember {
        factory(context)
    }
}
