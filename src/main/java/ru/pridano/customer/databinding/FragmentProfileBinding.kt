/*
 * Binds the views of fragment_profile to typed fields in the ViewBinding way. inflate creates the
 * layout and passes it to bind, which looks up each view by id once so that callers afterwards
 * reach the views through fields. The root is a SwipeRefreshLayout and is kept twice, as the
 * private rootView and as srlProfile.
 */
package ru.pridano.customer.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import ru.dalvoza.navgroup.NavGroupsView
import ru.pridano.customer.R

/** The views of layout fragment_profile (the employee profile). */
class FragmentProfileBinding private constructor(
    private val rootView: SwipeRefreshLayout,
    val srlProfile: SwipeRefreshLayout,
    val ivAvatar: ImageView,
    val tvFullName: TextView,
    val tvAppointment: TextView,
    val ivQRCode: ImageView,
    val tvUserName: TextView,
    val tvPhone: TextView,
    val gRegion: View,
    val gEmail: View,
    val tvEmail: TextView,
    val gWorkplace: View,
    val tvWorkplace: TextView,
    val gExpandWorkplace: View,
    val tvExpandWorkplace: TextView,
    val cvNavigationGroups: NavGroupsView,
    val tvAssistQRCode: TextView,
    val tvRegisterSoftpos: TextView,
    val tvSendTechInfo: TextView,
    val tvLogout: TextView,
) : ViewBinding {
    /**
     * getRoot returns the inflated layout itself, never the parent.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileBinding {
            // Passing parent lets the root take its layout params from it. attachToParent is still
            // false here, so the root is added by hand below and nothing is added when parent is
            // null.
            val root = inflater.inflate(R.layout.fragment_profile, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The arguments are positional and must follow the constructor's order: a view passed in
         * the wrong place either fails the type cast or lands in the wrong field.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentProfileBinding(
            rootView as SwipeRefreshLayout,
            rootView,
            ViewCompat.requireViewById(rootView, R.id.ivAvatar),
            ViewCompat.requireViewById(rootView, R.id.tvFullName),
            ViewCompat.requireViewById(rootView, R.id.tvAppointment),
            ViewCompat.requireViewById(rootView, R.id.ivQRCode),
            ViewCompat.requireViewById(rootView, R.id.tvUserName),
            ViewCompat.requireViewById(rootView, R.id.tvPhone),
            ViewCompat.requireViewById(rootView, R.id.gRegion),
            ViewCompat.requireViewById(rootView, R.id.gEmail),
            ViewCompat.requireViewById(rootView, R.id.tvEmail),
            ViewCompat.requireViewById(rootView, R.id.gWorkplace),
            ViewCompat.requireViewById(rootView, R.id.tvWorkplace),
            ViewCompat.requireViewById(rootView, R.id.gExpandWorkplace),
            ViewCompat.requireViewById(rootView, R.id.tvExpandWorkplace),
            ViewCompat.requireViewById(rootView, R.id.cvNavigationGroups),
            ViewCompat.requireViewById(rootView, R.id.tvAssistQRCode),
            ViewCompat.requireViewById(rootView, R.id.tvRegisterSoftpos),
            ViewCompat.requireViewById(rootView, R.id.tvSendTechInfo),
            ViewCompat.requireViewById(rootView, R.id.tvLogout),
        )
    }
}
