/*
 * Converts navigation responses into domain entries and groups, choosing each entry's destination
 * from its type and value and recursing into children; entries without a resolvable destination
 * are dropped at every level.
 */
package ru.dalvoza.data.profile.employee

import ru.dalvoza.data.common.toDomain
import ru.dalvoza.domain.profile.employee.NavGroupItemList
import ru.dalvoza.domain.profile.employee.NavigationEntry
import ru.dalvoza.domain.profile.employee.NavigationEntry.Destination
import ru.dalvoza.domain.profile.employee.NavigationGroup

internal fun NavigationEntryResponse.toNavigationEntry(): NavigationEntry? {
    // A null value, a null or unknown type, or an unmatched screen path leaves the destination
    // null, so the function returns null.
    val destination = when {
        value == null -> null
        type.equals("SCREEN", ignoreCase = true) -> {
            // value is a "/"-separated screen path: the first segment picks the screen, the last one is its argument
            value.split("/").map { it.lowercase() }
                .let { parts ->
                    when (parts.size) {
                        1 -> ScreenType.screens[parts.first()]
                        2 -> ScreenType.screenFactories[parts.first()]?.let { it(parts.last()) }
                        // For example "a/b/c" calls nestedScreenFactories["a"] with "c", ignoring
                        // the middle segment; every part, the argument included, is lowercased,
                        // and four or more segments give null.
                        3 -> ScreenType.nestedScreenFactories[parts.first()]?.let { it(parts.last()) }
                        else -> null
                    }
                }
                ?.let { Destination.Wrapped(it) }
        }

        type.equals("LINK", ignoreCase = true)-> Destination.Deeplink(value)

        type.equals("EXTERNAL", ignoreCase = true) -> Destination.Url(value)

        type.equals("PAGE", ignoreCase = true) -> Destination.Route(path, value)

        else -> null
    } ?: return null

    return NavigationEntry(
        id = id,
        label = name,
        slug = slug,
        type = destination,
        image = image?.toDomain(),
        children = children?.let {
            // Non-null children, even an empty list, become a list titled with the parent's name;
            // children that fail to resolve are left out.
            NavGroupItemList(
                title = name,
                items = it.mapNotNull { it.toNavigationEntry() }
            )
        },
        authenticationRequired = authenticationRequired ?: false,
    )
}

internal fun NavigationGroupResponse.toNavigationGroup(): NavigationGroup = NavigationGroup(
    id = id,
    name = name,
    groupItems = items.mapNotNull { it.toNavigationEntry() }
)
