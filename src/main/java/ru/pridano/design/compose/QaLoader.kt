/*
 * Provides the app's progress ring at a fixed 40 dp with a 3 dp stroke, plus a variant that
 * centres it over an area.
 */
package ru.pridano.design.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors

/** Spinning progress ring in [color] (the palette's accent unless given). */
@Composable
fun QaLoader(modifier: Modifier = Modifier, color: Color = LocalNewColors.current.Primary) {
    // No progress value is passed, so the ring keeps spinning until it is removed from
    // composition.
    CircularProgressIndicator(modifier = modifier.size(40.dp), color = color, strokeWidth = 3.dp)
}

/** Whole-screen loading state: the loader centred on [modifier]'s area. */
@Composable
fun QaLoadingScreenState(modifier: Modifier = Modifier.fillMaxSize()) {
    // The inner loader uses its default Primary colour. Only the area comes from the caller.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        QaLoader()
    }
}
