package ru.dalvoza.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects Int, selects [colorAtOrAbove] when value >= 2, [colorBelow] otherwise,
 * and writes the result into [colorState].
 */
class ThresholdColorCollector(
    val colorAtOrAbove: Color,
    val colorBelow: Color,
    val colorState: MutableState<Color>,
) : FlowCollector<Int> {
    /**
     * The threshold is inclusive: a value of exactly 2 selects colorAtOrAbove, and 1, 0 or
     * negatives select colorBelow.
     */
    override suspend fun emit(value: Int) {
        val original = if (value >= 2) colorAtOrAbove else colorBelow
        colorState.value = original
    }
}
