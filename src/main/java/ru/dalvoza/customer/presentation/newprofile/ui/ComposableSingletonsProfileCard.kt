/*
 * Holds a composable that draws the logout icon in the theme's icon tint; with a null content
 * description, accessibility services treat it as decorative.
 */
package ru.dalvoza.customer.presentation.newprofile.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.dalvoza.presentation.ui.QaTheme
import ru.pridano.customer.R

object ComposableSingletonsProfileCardKt {
    @JvmField
    val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_logout_nonsolid),
            contentDescription = null,
            tint = QaTheme.newColors.iconTint,
        )
    }
}
