/*
 * Fixed gaps for Compose layouts. Every overload ends in a Spacer with a height or width modifier.
 * The Int and Float forms convert to dp first, so VSpacer(4) is the same as VSpacer(4.dp).
 */
package ru.pridano.design.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Vertical gap of [height]; the Int and Float forms take dp values. */
@Composable
fun VSpacer(height: Dp = 8.dp) {
    Spacer(Modifier.height(height))
}

@Composable
fun VSpacer(value: Int) = VSpacer(value.dp)

@Composable
fun VSpacer(size: Float) = VSpacer(size.dp)

/** Horizontal gap of [width]; the Int and Float forms take dp values. */
@Composable
fun HSpacer(width: Dp = 8.dp) {
    Spacer(Modifier.width(width))
}

@Composable
fun HSpacer(value: Int) = HSpacer(value.dp)

@Composable
fun HSpacer(size: Float) = HSpacer(size.dp)

/** Property form of [HSpacer]: `4.dp.HSpacer` places a 4 dp horizontal gap. */
val Dp.HSpacer: Unit
    /**
     * The getter is composable, so the property can be read only inside a composition. Its Unit
     * value carries nothing; only the emitted spacer matters.
     */
    @Composable
    get() = HSpacer(this)
