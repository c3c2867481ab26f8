/*
 * Draws a one-row header: a title that takes all the spare width and, when the navigation item has
 * a name, a tappable link that passes that item back to the caller.
 */
package ru.dalvoza.home.ui.banners

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.domain.promotion.BannerNavigationItem
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography

/**
 * The header of a banner place: its headline on the left and the place's navigation link (its
 * name, in the brand colour) on the right, which reports the navigation item when tapped.
 */
@Composable
fun NavigationItemContent(
    title: String?,
    onNavigationClick: (BannerNavigationItem) -> Unit,
    navigationItem: BannerNavigationItem,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null title becomes empty text instead of being left out, so the weighted slot still
        // takes the free width and the link stays at the right edge.
        Text(
            text = title.orEmpty(),
            modifier = Modifier.weight(1f),
            style = LocalNewTypography.current.title3Bold,
            color = LocalNewColors.current.color12,
        )
        // With an empty name the link is not drawn at all, so the header has nothing to tap and
        // onNavigationClick is never called.
        if (navigationItem.name.isNotEmpty()) {
            Text(
                text = navigationItem.name,
                modifier = Modifier.clickable { onNavigationClick(navigationItem) },
                style = LocalNewTypography.current.body2Medium,
                color = LocalNewColors.current.brandGreen,
            )
        }
    }
}
