/*
 * Shows a wheel date picker above a filled button inside a rounded card, and reports a date only
 * when the button is pressed. The picker writes each snapped date into remembered state, and the
 * button reads that state and passes it to onValueChange, so scrolling alone never notifies the
 * caller.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.commandiron.wheel_picker_compose.WheelDatePicker
import com.commandiron.wheel_picker_compose.core.WheelPickerDefaults
import java.time.LocalDate
import ru.dalvoza.presentation.ui.LocalNewColors as QaNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography as QaNewTypography
import ru.pridano.customer.R

@Composable
fun ShowDateSpinner(
    onValueChange: (LocalDate) -> Unit
) {
    // Starts at today's date, so pressing the button before any scroll reports today; remember
    // keeps the chosen date across recompositions.
    val date = remember { mutableStateOf<LocalDate>(LocalDate.now()) }

    // Padding comes before clip, so the 48dp margin stays outside the rounded 12dp corners and
    // only the card is clipped.
    Box(
        modifier = Modifier
            .padding(48.dp)
            .clip(RoundedCornerShape(12.dp))
    ) {
        Column(
            modifier = Modifier
                .background(QaNewColors.current.surfaceContainerLowest)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Recomputed on each recomposition; the year range runs from 1920 to this date's year,
            // so with today in year Y the wheel offers 1920 through Y+1.
            val maxDate = LocalDate.now().plusYears(1)
            WheelDatePicker(
                maxDate = maxDate,
                yearsRange = IntRange(1920, maxDate.year),
                textColor = QaNewColors.current.onSurface,
                textStyle = QaNewTypography.current.labelMedium,
                selectorProperties = WheelPickerDefaults.selectorProperties(
                    shape = RoundedCornerShape(0.dp),
                    color = Color.Transparent,
                ),
                onSnappedDate = {
                    date.value = it
                }
            )
            Spacer(
                modifier = Modifier
                    .size(16.dp)
            )
            // Reads date.value at click time, not at composition, so it sends the latest snapped
            // date.
            BaseButton(
                style = BaseButtonStyle.FilledStyle,
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(R.string.add),
                onClick = {
                    onValueChange(date.value)
                }
            )
        }
    }
}
