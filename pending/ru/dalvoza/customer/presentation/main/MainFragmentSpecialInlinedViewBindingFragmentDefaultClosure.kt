/*
 * Builds a FragmentMainBinding by looking up each required child view of the fragment's root by
 * resource ID. It fails fast with a NullPointerException when one is absent. Every lookup follows
 * the same pattern: ViewBindings.findChildViewById, then an error message naming the missing ID's
 * resource name. The divider view is additionally passed to DividerBinding.bind. The root view is
 * cast to FrameLayout when the binding is assembled.
 */
package ru.dalvoza.customer.presentation.main

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import binding.FragmentMainBinding
import divider.DividerBinding
import ru.dalvoza.customer.presentation.cart.ui.FloatingBannerView
import ru.pridano.customer.R

/**
 * Creates the [FragmentMainBinding] for the view of a fragment.
 */
public class MainFragmentSpecialInlinedViewBindingFragmentDefaultClosure : (Fragment) -> FragmentMainBinding {
    /**
     * Lookups run in a fixed order, so when several views are missing, the first one in this order
     * is the one reported.
     */
    override fun invoke(p1: Fragment): FragmentMainBinding {
      // requireView throws IllegalStateException when the fragment has no view, so this may only
      // run while the fragment's view exists.
      val view = p1.requireView()

      // getResourceName turns the integer ID into its readable resource name, so the error message
      // identifies which view was missing.
      val bottomFloatingBasicId = ViewBindings.findChildViewById<FloatingBannerView>(view, R.id.bottomFloatingBanner)
        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.bottomFloatingBanner)))
      val bottomLayoutId = ViewBindings.findChildViewById<LinearLayout>(view, R.id.bottomLayout)
        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.bottomLayout)))
      val navBarId = ViewBindings.findChildViewById<CustomerNavigationBarView>(view, R.id.navBar)
        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.navBar)))
      val updateLayoutId = ViewBindings.findChildViewById<ComposeView>(view, R.id.updateLayout)
        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.updateLayout)))
      val vMenuDividerId = ViewBindings.findChildViewById<View>(view, R.id.vMenuDivider)
        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.vMenuDivider)))

      DividerBinding.bind( vMenuDividerId)

      val vgContainerId = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.vgContainer)
        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.vgContainer)))
      val vgMainRootId = ViewBindings.findChildViewById<LinearLayout>(view, R.id.vgMainRoot)
        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.vgMainRoot)))
      val vgProgressId = ViewBindings.findChildViewById<FrameLayout>(view, R.id.vgProgress)
        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.vgProgress)))
      // Arguments must stay in the order the FragmentMainBinding constructor expects. The cast
      // throws ClassCastException if the layout's root is not a FrameLayout.
      return FragmentMainBinding(view as FrameLayout,bottomFloatingBasicId,bottomLayoutId,navBarId,updateLayoutId,vgMainRootId,vgProgressId)
    }
  }
