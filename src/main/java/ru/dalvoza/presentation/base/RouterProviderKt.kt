package ru.dalvoza.presentation.base

import androidx.fragment.app.Fragment
import app.navigation.DefaultRouter
import app.navigation.RouterProvider

/**
 * Поиск и возврат ближайшего роутера в родительских фрагментах или в активити
 * */
fun Fragment.findRouter(): DefaultRouter {
    // Walks up parent fragments, starting from the parent, until one implements RouterProvider.
    fun <T : Fragment> T.findRouterFromChildFragments(): RouterProvider? {
        var fm: Fragment? = this?.parentFragment
        while (fm != null && fm !is RouterProvider) {
            fm = fm.parentFragment
        }
        return fm as RouterProvider?
    }
    // Falls back to the activity; a ClassCastException follows if it is not a RouterProvider.
    return (findRouterFromChildFragments() ?: activity as RouterProvider).getRouter2()
}

/** The same search in the form that the navigation group screen calls (`findRouter(fragment)`). */
@JvmName("findRouterOf")
fun findRouter(fragment: Fragment): DefaultRouter = fragment.findRouter()
