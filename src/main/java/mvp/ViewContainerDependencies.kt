package mvp

import androidx.fragment.app.Fragment
import app.navigation.DefaultRouter

/** What a container gets from the scanner fragment that hosts it: its router, itself and the presenter's screen side. */
class ViewContainerDependencies(
    val router: DefaultRouter,
    val fragment: Fragment,
    val screenView: BaseScreenView?
)
