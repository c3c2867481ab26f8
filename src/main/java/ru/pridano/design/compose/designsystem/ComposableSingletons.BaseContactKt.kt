/*
 * Supplies a fallback composable that draws a default user picture when a Glide image load fails.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.pridano.customer.R

/**
 * The failure state is ignored, so every failure shows the same picture.
 */
val userAvatarLambda: @Composable BoxScope.(com.skydoves.landscapist.glide.GlideImageState.Failure) -> Unit = {
	Image(
		painter = painterResource(id = R.drawable.ic_user),
		contentDescription = "",
	)
}
