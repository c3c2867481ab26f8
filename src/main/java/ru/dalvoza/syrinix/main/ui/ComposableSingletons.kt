/*
 * Holds composable lambdas as single shared values, so callers pass the same instances as slot
 * content instead of creating new lambdas on each recomposition. Each lambda reads colors and
 * typography from the aliased LocalNewColors and LocalNewTypography composition locals when it is
 * composed, so its look follows whatever theme encloses the caller.
 */
package ru.dalvoza.syrinix.main.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors as QaNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography as QaNewTypography
import ru.pridano.customer.R

internal object ComposableSingletons {



    /**
     * A 48dp square box centers a 24dp trash icon and is followed by the delete label. The row
     * fills the width, is padded 16dp on each side and centers both children vertically.
     */
    val deleteDialogRow: @Composable () -> Unit = {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(48.dp),
                contentAlignment = Alignment.Center
            ) {
                // With a null contentDescription, accessibility services treat the icon as
                // decorative and announce only the text.
                Icon(
                    painter = painterResource(R.drawable.ic_trash),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = QaNewColors.current.error
                )
            }
            Text(
                text = stringResource(R.string.dialog_delete),
                style = QaNewTypography.current.headlineMedium,
                color = QaNewColors.current.onBackgroundPrimary
            )
        }
    }

    val placeholder: @Composable () -> Unit = {

    }

    /**
     * The icon is tinted with the theme's accent icon color and has no content description, so any
     * accessible label has to come from the control hosting it.
     */
    val addIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Add,
            contentDescription = null,
            tint = QaNewColors.current.iconAccent
        )
    }

    /**
     * The icon is tinted with the primary icon color and, like addIcon, carries no content
     * description of its own.
     */
    val moreVertIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.MoreVert,
            contentDescription = null,
            tint = QaNewColors.current.iconPrimary
        )
    }
}
