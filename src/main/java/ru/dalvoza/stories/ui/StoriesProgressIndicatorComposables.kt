/*
 * Holds a composable that draws the close icon tinted from the theme.
 */
package ru.dalvoza.stories.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.dalvoza.presentation.ui.QaTheme
import ru.pridano.customer.R

/**
 * A null description marks the icon as decorative for accessibility.
 */
val closeIcon = @Composable{
	Icon(
		painter = painterResource(R.drawable.ic_close),
		contentDescription = null,
		tint = QaTheme.newColors.iconTint
	)
}
