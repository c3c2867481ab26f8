/*
 * Supplies the composable lambda that draws the app bar button's label. It reads typography and
 * colour from composition locals each time it is invoked, so the label follows whatever theme
 * values are provided above it.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography

// Content of the app bar button: the label centred inside fixed paddings.
internal class AppBarButtonAppBarButtonClosure1x1(private val text: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // body2 and color0 come from the nearest LocalNewTypography and LocalNewColors
            // providers.
            Text(
                text = text,
                style = LocalNewTypography.current.body2,
                color = LocalNewColors.current.color0
            )
        }
    }

}
