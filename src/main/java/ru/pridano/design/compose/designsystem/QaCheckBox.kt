/*
 * A Row made toggleable with the checkbox role. It holds a Checkbox with no click handler of its
 * own and a padded label.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography

/**
 * A check box with its label in one row; a tap anywhere on the row toggles it and hands the new
 * value to [onCheckedChange].
 */
@Composable
fun QaCheckBox(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalNewColors.current
    // toggleable passes !checked to onCheckedChange. Padding comes after it, so the 8 dp above and
    // below also take taps.
    Row(
        modifier = modifier
            .toggleable(value = checked, role = Role.Checkbox, onValueChange = onCheckedChange)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onCheckedChange = null leaves the Checkbox itself unclickable. The row is then the only
        // tap target, and its merged semantics present one checkbox with its label.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            colors = CheckboxDefaults.colors(
                checkedColor = colors.Primary,
                uncheckedColor = colors.iconInactive,
                checkmarkColor = colors.backgroundPrimary,
            ),
        )
        Text(
            text = label,
            color = colors.textPrimary,
            style = LocalNewTypography.current.body1,
            modifier = Modifier.padding(start = 8.dp),
        )
    }
}
