/*
 * Reuses another FragmentScreen's fragment and adds a tag, which the navigator uses as the
 * fragment tag.
 */
package app.navigation

class TaggedFragmentScreen(
    supportScreen: FragmentScreen,
    val tag: String
) : FragmentScreen(
    supportScreen.routeFragment
)
