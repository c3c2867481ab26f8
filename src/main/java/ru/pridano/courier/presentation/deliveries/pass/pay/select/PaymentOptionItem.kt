/*
 * Draws one selectable payment option as a Compose Surface: a padded row with the caller's icon, a
 * 16 dp gap, then a full-width column stacking the title and, when given, a description and an
 * error line. The whole row is the click target.
 */
package ru.pridano.courier.presentation.deliveries.pass.pay.select

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.dalvoza.presentation.ui.LocalColors
import ru.dalvoza.presentation.ui.LocalTypography

/**
 * The Surface gets enabled = active, so an inactive option still renders but does not react to
 * clicks.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PaymentOptionItem(
    icon: @Composable () -> Unit,
    active: Boolean,
    title: String,
    description: String?,
    error: String?,
    onClick: () -> Unit,
) = Surface(
    onClick = onClick,
    enabled = active,
) {
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Spacer(modifier = Modifier.width(16.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = title,
                color = LocalColors.current.backgroundState.value,
                style = LocalTypography.current.body1,
            )
            // A null description drops both the text and its 4 dp spacer, so the title is not
            // followed by an empty gap.
            description?.let {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = description,
                    color = LocalColors.current.surface,
                    style = LocalTypography.current.body3,
                )
            }
            // The error line comes after the description, each with its own 4 dp spacer; when both
            // are non-null the column holds three lines: title, description, error.
            error?.let {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = error,
                    color = LocalColors.current.shadowState.value,
                    style = LocalTypography.current.body3,
                )
            }
        }
    }
}
