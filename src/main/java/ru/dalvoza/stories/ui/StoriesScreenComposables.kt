/*
 * Supplies BoxScope slot lambdas for Glide image states: a loader while loading and a localized
 * error text on failure.
 */
package ru.dalvoza.stories.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.skydoves.landscapist.glide.GlideImageState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.QaLoader

val loaderLambda: @Composable BoxScope.(GlideImageState.Loading) -> Unit = {
	QaLoader()
}
/**
 * The Failure value goes unread, so every failure shows the same message.
 */
val errorTextLambda: @Composable BoxScope.(GlideImageState.Failure) -> Unit = {
	Text(
		text = stringResource(R.string.stories_error),
		color = LocalNewColors.current.color13,
		style = LocalNewTypography.current.body2Medium,
	)
}
