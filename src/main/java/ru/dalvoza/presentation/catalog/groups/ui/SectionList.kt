/*
 * Draws a narrow vertical rail of catalog sections, each row a tinted icon above a caption, and
 * reports taps to the caller with the row's index and section. Selection is not stored here. The
 * caller passes the selected index in and must update it from the callback for the highlight to
 * move. Each row also tracks its own press state, so it lights up while being pressed, before any
 * selection change arrives.
 */
package ru.dalvoza.presentation.catalog.groups.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.bumptech.glide.request.RequestOptions
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import ru.dalvoza.domain.catalog.SectionGroups
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R

/**
 * selectedSection is matched against list positions; a value outside the list's index range, such
 * as -1, highlights no row.
 */
@Composable
fun SectionList(
    sections: List<SectionGroups>,
    selectedSection: Int,
    modifier: Modifier = Modifier,
    selectSection: (index: Int, section: SectionGroups) -> Unit
) {
    // selectableGroup gathers the rows' selectable semantics into one single-choice set for
    // accessibility services.
    LazyColumn(
        modifier = modifier
            .width(80.dp)
            .fillMaxHeight()
            .selectableGroup()
            .background(LocalNewColors.current.color0)
            .padding(top = 16.dp),
    ) {
        itemsIndexed(sections) { index, sectionItem ->
            val isSelected = selectedSection == index
            // Remembered per item slot, so the press state survives recomposition of that row.
            val interactionSource = remember { MutableInteractionSource() }
            val pressed by interactionSource.collectIsPressedAsState()
            // indication = null turns off the default ripple; the only visual feedback is the
            // color change driven by pressed and isSelected.
            val selectModifier = Modifier.fillMaxWidth().selectable(
                selected = isSelected, interactionSource = interactionSource, indication = null,
            ) {
                // Fires on every tap, including a tap on the row that is already selected.
                selectSection(index, sectionItem)
            }
            Column(
                modifier = Modifier
                    .then(selectModifier)
                    .padding(vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Pressed and selected rows both use color17, so pressing row 2 while row 0 is
                // selected briefly highlights both.
                val textColor = if (pressed) {
                    LocalNewColors.current.color17
                } else if (selectedSection == index) {
                    LocalNewColors.current.color17
                } else {
                    LocalNewColors.current.color18
                }

                val density = LocalDensity.current
                // The same tint goes to the icon, so the icon and caption always share one color.
                val colorFilter = ColorFilter.tint(textColor)

                GlideImage(
                    imageModel = { sectionItem.image?.url },
                    modifier = Modifier.size(20.dp),
                    requestOptions = {
                        with(density) {
                            // Load the icon at its on-screen pixel size
                            val iconSize = 20.dp.roundToPx()
                            // The override is 20.dp in pixels at the current density (60 px at
                            // density 3), so Glide decodes no larger than the drawn size.
                            RequestOptions()
                                .override(iconSize, iconSize)
                                .placeholder(R.drawable.bg_placeholder_product)
                        }
                    },
                    imageOptions = ImageOptions(colorFilter = colorFilter)
                )

                Text(
                    text = sectionItem.name,
                    modifier = Modifier.padding(top = 4.dp),
                    color = textColor,
                    textAlign = TextAlign.Center,
                    style = LocalNewTypography.current.caption2Medium
                )
            }
        }
    }
}
