/*
 * Draws the customer bottom navigation bar with one item per CustomerTab, each with its own icon
 * and label. An item is selected when its tab equals selectedTab, and a tap sends that tab to
 * onTabClick. The composable keeps no state of its own. The caller owns the selected tab and both
 * counts, and must pass new values back for the bar to change.
 */
package ru.dalvoza.customer.presentation.main

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.BaseNavigationBar
import ru.pridano.design.compose.designsystem.BaseNavigationBarItem

@Composable
fun CustomerNavigationBar(
    selectedTab: CustomerTab,
    onTabClick: (CustomerTab) -> Unit,
    cartQuantity: Int,
    favoriteQuantity: Int,
    modifier: Modifier = Modifier
) {
    BaseNavigationBar(modifier = modifier) {
        // Items follow the declaration order of CustomerTab.entries. Both whens below are
        // exhaustive, so adding a tab will not compile until it has an icon and a label.
        for (tab in CustomerTab.entries) {
            val icon = when (tab) {
                CustomerTab.HOME -> painterResource(R.drawable.ic_bottom_home)
                CustomerTab.CATALOG_GROUPS -> painterResource(R.drawable.ic_search_list_nonsolid)
                CustomerTab.CART -> painterResource(R.drawable.ic_bottom_cart)
                CustomerTab.FAVORITES -> painterResource(R.drawable.ic_bottom_favorites)
                CustomerTab.PROFILE -> painterResource(R.drawable.ic_user_circle)
            }
            val label = when (tab) {
                CustomerTab.HOME -> stringResource(R.string.main_main)
                CustomerTab.CATALOG_GROUPS -> stringResource(R.string.main_catalog)
                CustomerTab.CART -> stringResource(R.string.main_cart)
                CustomerTab.FAVORITES -> stringResource(R.string.main_favorites)
                CustomerTab.PROFILE -> stringResource(R.string.main_profile)
            }
            // The closure captures the loop's tab, so each item reports its own tab when tapped
            // rather than the last one in the loop.
            BaseNavigationBarItem(
                selected = selectedTab == tab,
                onClick = { onTabClick(tab) },
                icon = {
                    Icon(
                        painter = icon,
                        contentDescription = null
                    )
                },
                label = {
                    Text(
                        text = label
                    )
                },
                badge = when(tab) {
                    // A badge appears only for a positive count: cartQuantity 3 gives "3", while 0
                    // or a negative count gives null and hides the badge. Tabs other than cart and
                    // favorites never get a badge.
                    CustomerTab.CART -> cartQuantity.takeIf { it > 0 }?.toString()
                    CustomerTab.FAVORITES -> favoriteQuantity.takeIf { it > 0 }?.toString()
                    else -> null
                }
            )
        }
    }
}
