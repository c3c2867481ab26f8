/*
 * Maps the navigation group store state to a screen state. The title passes through, and each
 * entry becomes either a separator or a clickable item. Clicking an item sends a GoTo intent with
 * that entry back to the view model's store.
 */
package ru.dalvoza.presentation

import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.domain.NavigationGroupStore
import ru.dalvoza.domain.profile.employee.NavigationEntry
import ru.dalvoza.navgroup.NavGroup as NavGroupItem

class NavigationGroupViewModelImplScreenStatesClosure(
    private val viewModel: NavigationGroupViewModelImpl,
) : (NavigationGroupStore.State) -> NavigationGroupScreenState {

    override fun invoke(state: NavigationGroupStore.State): NavigationGroupScreenState {
        val navGroupItemList = state.navGroupItemList
        return NavigationGroupScreenState(
            title = navGroupItemList.title,
            navGroupItems = navGroupItemList.items
                .map { navigationEntry ->

                    when ((navigationEntry.type as? NavigationEntry.Destination.Wrapped)?.route) {
                        // Only Wrapped entries whose route is Blank become separators. Any other
                        // type, including entries that are not Wrapped, gives a Present item.
                        NavigationEntry.Screen.Blank -> NavGroupItem.SeparatorItem
                        else -> NavGroupItem.Present(
                            title = navigationEntry.label,
                            image = navigationEntry.image?.let {
                                // The image URL is resolved for whatever width the adapter is
                                // given, and entries without an image get no adapter.
                                NavGroupTitleAdapter { imageBound -> it.urlForWidth(imageBound) }
                            },
                            isTitleUnderlined = false,
                            onClick = {
                                viewModel.store.accept(
                                    NavigationGroupStore.NavigationGroupIntent.GoTo(
                                        navigationEntry,
                                    ),
                                )
                            },
                        )
                    }
                }
                .toImmutableList(),
        )
    }
}
