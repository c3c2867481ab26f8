/*
 * Draws a full-width, 56dp-tall tappable bar showing a logo, a title string and an arrow icon,
 * where a tap anywhere on it calls onClick. Colours and typography come from the LocalNewColors
 * and LocalNewTypography composition locals. The caller's modifier applies only to the outer
 * Surface, while the inner row builds its own sizing.
 */
package ru.dalvoza.customer.presentation.main.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.HSpacer

/**
 * Surface with an onClick parameter is marked experimental in Material, so this opt-in is needed
 * for the call to compile.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UpdateTopBar(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        color = LocalNewColors.current.backgroundPrimary
    ) {
        // This local shadows the modifier parameter, so the row ignores the caller's modifier;
        // with a 56dp height and 16dp padding on each side, only 24dp of vertical space remains
        // for the row's content.
        val modifier = Modifier.fillMaxWidth()
            .height(56.dp)
            .padding(16.dp)
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null content description makes the logo decorative, so accessibility services
            // read only the title text.
            Image(
                painter = painterResource(R.drawable.ic_logo_585),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )
            HSpacer(12)
            val title = stringResource(R.string.main_update_appbar)
            val titleStyle = LocalNewTypography.current.appBarTitle
            val titleColor = LocalNewColors.current.textPrimary
            Text(
                text = title,
                style = titleStyle,
                color = titleColor
            )
            // Pushes the arrow icon to the end of the row
            Spacer(Modifier.weight(1f, true))
            val iconTint = LocalNewColors.current.iconPrimary
            // SrcIn keeps the drawable's alpha shape but fills it with iconTint, so the arrow
            // takes the theme colour whatever colour the drawable itself uses.
            val filter: ColorFilter = ColorFilter.tint(iconTint, BlendMode.SrcIn)
            Image(
                painter = painterResource(R.drawable.ic_arrow),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = filter
            )
        }
    }
}
