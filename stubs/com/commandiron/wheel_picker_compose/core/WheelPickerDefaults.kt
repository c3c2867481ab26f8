// Stands for the wheel picker library com.commandiron:wheel-picker-compose (published on JitPack only,
// not on Maven Central): the selector settings that BaseDateSpinner passes to WheelDatePicker.
package com.commandiron.wheel_picker_compose.core

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** The band drawn behind a wheel's selected row. */
class SelectorProperties(val shape: Shape, val color: Color)

object WheelPickerDefaults {
    fun selectorProperties(shape: Shape, color: Color): SelectorProperties = SelectorProperties(shape, color)
}
