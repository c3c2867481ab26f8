// Stands for the wheel picker library com.commandiron:wheel-picker-compose (published on JitPack only,
// not on Maven Central): a date picker of three wheels (day, month, year). This replacement shows each
// wheel as its previous, selected and next value; a tap on a neighbour selects it, and the new date
// (never after maxDate, its year within yearsRange) is reported through onSnappedDate.
package com.commandiron.wheel_picker_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.commandiron.wheel_picker_compose.core.SelectorProperties
import java.time.LocalDate

@Composable
fun WheelDatePicker(
    maxDate: LocalDate,
    yearsRange: IntRange,
    textColor: Color,
    textStyle: TextStyle,
    selectorProperties: SelectorProperties,
    onSnappedDate: (LocalDate) -> Unit,
) {
    val date = remember { mutableStateOf(minOf(LocalDate.now(), maxDate)) }
    fun select(candidate: LocalDate) {
        if (candidate.year in yearsRange && !candidate.isAfter(maxDate)) {
            date.value = candidate
            onSnappedDate(candidate)
        }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        val shown = date.value
        Wheel(listOf(-1L, 0L, 1L).map { shown.plusDays(it).dayOfMonth }, textColor, textStyle, selectorProperties) { select(shown.plusDays(it)) }
        Wheel(listOf(-1L, 0L, 1L).map { shown.plusMonths(it).monthValue }, textColor, textStyle, selectorProperties) { select(shown.plusMonths(it)) }
        Wheel(listOf(-1L, 0L, 1L).map { shown.plusYears(it).year }, textColor, textStyle, selectorProperties) { select(shown.plusYears(it)) }
    }
}

/** One wheel: the values above, on and below the selector band; a tap above steps by -1, below by 1. */
@Composable
private fun Wheel(values: List<Int>, textColor: Color, textStyle: TextStyle, selector: SelectorProperties, step: (Long) -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(values[0].toString(), Modifier.clickable { step(-1) }.padding(4.dp), textColor.copy(alpha = 0.4f), style = textStyle)
        Text(values[1].toString(), Modifier.background(selector.color, selector.shape).padding(4.dp), textColor, style = textStyle)
        Text(values[2].toString(), Modifier.clickable { step(1) }.padding(4.dp), textColor.copy(alpha = 0.4f), style = textStyle)
    }
}
