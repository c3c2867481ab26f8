/*
 * Hosts CustomerNavigationBar inside an Android View so that view-based layouts can use it. Each
 * public property is backed by Compose state, so assigning it from view code recomposes the bar
 * with the new value.
 */
package ru.dalvoza.customer.presentation.main

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

class CustomerNavigationBarView : AbstractComposeView {
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0) {
        // The composition is disposed when the view tree's lifecycle is destroyed, not when the
        // view is detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    var selectedTab: CustomerTab by mutableStateOf(CustomerTab.HOME)
    /**
     * The default handler does nothing, so taps are ignored until a handler is assigned.
     */
    var onTabClick: (CustomerTab) -> Unit by mutableStateOf<(CustomerTab) -> Unit>({ })
    var cartQuantity: Int by mutableStateOf(0)
    var favoriteQuantity: Int by mutableStateOf(0)

    @Composable
    override fun Content() {
        // No modifier is passed here, so the bar uses its default Modifier.
        CustomerNavigationBar(
            selectedTab = selectedTab,
            onTabClick = onTabClick,
            cartQuantity = cartQuantity,
            favoriteQuantity = favoriteQuantity
        )
    }
}
