/*
 * Draws a tappable close icon that runs the given onClick and takes its outer size and placement
 * from the caller's modifier.
 */
package ru.pridano.design.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.R

@Composable
fun QaCloseButton(
    modifier: Modifier = Modifier, onClick: () -> Unit
) {
    IconButton(
        modifier = modifier, onClick = onClick
    ) {
        // The icon is fixed at 24 dp inside the IconButton, whatever modifier the caller passes.
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(id = R.drawable.ic_qa_close_md),
            contentDescription = null
        )
    }
}
