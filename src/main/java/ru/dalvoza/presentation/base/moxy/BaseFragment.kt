/*
 * Gives each fragment a scope name that survives state saving, finds its router through the parent
 * fragment or activity, and adds it to FragmentRegistry on create and removes it on destroy.
 * Subclasses hook in through onScopeCreated, which runs right after the name is set, and
 * onFragmentFinishing, which runs only when the fragment leaves for good rather than for a
 * configuration change.
 */
package ru.dalvoza.presentation.base.moxy

import android.os.Bundle
import androidx.annotation.LayoutRes
import registry.FragmentRegistry
import moxy.MvpAppCompatFragment
import app.navigation.DefaultRouter
import app.navigation.RouterProvider

open class BaseFragment : MvpAppCompatFragment {
    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    lateinit var fragmentScopeName: String

    val router: DefaultRouter
        get() {
            val parent = (parentFragment as? RouterProvider)
            // A parent fragment that is a RouterProvider wins; otherwise the activity is cast to
            // RouterProvider.
            return parent?.getRouter2() ?: (activity as RouterProvider).getRouter2()
        }

    val parentScopeName: String? by lazy {
        (parentFragment as? BaseFragment)?.getScopeName()
    }

    fun getScopeName(): String = fragmentScopeName

    open fun onScopeCreated() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A restored name keeps the same scope after recreation; a new name is the class name, an
        // underscore and the hash code.
        fragmentScopeName = savedInstanceState?.getString(SAVED_FRAGMENT_SCOPE_KEY) ?: (javaClass.simpleName + "_" + hashCode())
        onScopeCreated()
        super.onCreate(savedInstanceState)

        FragmentRegistry.register(this)
    }

    final override fun onDestroy() {
        FragmentRegistry.fragments.remove(this)

        super.onDestroy()

        if (activity?.isChangingConfigurations != true) {
            if (activity?.isFinishing == true || isRemovingInHierarchy()) {
                onFragmentFinishing()
            }
        }
    }

    open fun onFragmentFinishing() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SAVED_FRAGMENT_SCOPE_KEY, getScopeName())
    }

    companion object {
        const val SAVED_FRAGMENT_SCOPE_KEY = "argument_scope_name"
    }
}
