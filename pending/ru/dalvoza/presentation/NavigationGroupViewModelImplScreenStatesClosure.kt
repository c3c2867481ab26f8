package ru.dalvoza.presentation

import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.domain.NavigationGroupStore
import ru.dalvoza.domain.profile.employee.NavigationEntry
import ru.dalvoza.navgroup.NavGroupItem

class NavigationGroupViewModelImplScreenStatesClosure(
    private val viewModel: NavigationGroupViewModelImpl,
) : (NavigationGroupStore.NavigationGroupState) -> NavigationGroupScreenState {

    override fun invoke(state: NavigationGroupStore.NavigationGroupState): NavigationGroupScreenState {
        val navGroupItemList = state.navGroupItemList
        return NavigationGroupScreenState(
            title = navGroupItemList.title,
            navGroupItems = navGroupItemList.items
                .map { navigationEntry ->

                    when ((navigationEntry.type as? NavigationEntry.Destination.Wrapped)?.route) {
                        // A Blank screen route marks a separator, which has no title, image or
                        // click action.
                        NavigationEntry.Screen.Blank -> NavGroupItem.SeparatorItem
                        else -> NavGroupItem.PresentItem(
                            title = navigationEntry.label,
                            image = navigationEntry.image?.let {
                                // The image URL is resolved lazily for the width the view
                                // measures, so no size is fixed here.
                                NavGroupTitleAdapter { imageBound -> it.urlForWidth(imageBound) }
                            },
                            titleUnderlined = false,
                            onClick = {
                                viewModel.store.accept(
                                    NavigationGroupStore.NavigationGroupIntent.GoToEntry(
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
