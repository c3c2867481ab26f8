/*
 * Splash screen that shows a logo and spinner while its presenter decides whether the app may open
 * or the user must pick a region first. The presenter comes from SplashComponentHolder and gets
 * this fragment as its view in onAttach. onCreateView builds the layout in code, and the presenter
 * later calls back showBanner, showError, clearState or onPanelClosed to swap panels or navigate
 * away.
 */
package ru.dalvoza.customer.presentation

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.plusAssign
import app.holder2.SplashComponentHolder
import app.navigation.DialogScreenWrapper
import app.navigation.fragmentScreen
import callback.Listener
import kotlin.properties.ReadOnlyProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.customer.presentation.main.MainFragment
import ru.dalvoza.presentation.base.AbsBaseFragment
import ru.dalvoza.presentation.base.extension.dp
import ru.dalvoza.region.select.RegionSelectComponent as SelectRegionRouter
import ru.pridano.customer.R

/**
 * Спрячем, всё что надо до того как станет ясно можно ли открывать приложение
 * или куда перенаправить пользователя (настройка региона)
 */
class SplashFragment : AbsBaseFragment<CustomerSecondaryView>(), CustomerPanelView {

    companion object

    /**
     * The delegate's getter runs on every access, so each read asks ServiceLocatorHolder for the
     * component again instead of caching it.
     */
    private val selectRegionRouter: SelectRegionRouter by ReadOnlyProperty<Any?, SelectRegionRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(SelectRegionRouter::class.java)
    }

    /**
     * Both panels are assigned at the end of onCreateView and must not be touched before it.
     * showBanner and showError keep exactly one of them visible.
     */
    private lateinit var vgContent: FrameLayout
    private lateinit var vgError: View

    /**
     * The presenter is instead wired up by hand in onAttach.
     */
    override val needsInjection = false

    override fun showBanner() {
        vgContent.isVisible = true
        vgError.isVisible = false
    }

    /**
     * Despite its name, this navigates to MainFragment, wrapped in a DialogScreenWrapper.
     */
    override fun clearState() {
        router.dispatch(DialogScreenWrapper(MainFragment().fragmentScreen()))
    }

    /**
     * Sends the user to region selection, built by the located region component.
     */
    override fun onPanelClosed() {
        router.dispatch(DialogScreenWrapper(selectRegionRouter.createRegionFragment().fragmentScreen()))
    }

    override fun showError() {
        vgContent.isVisible = false
        vgError.isVisible = true
    }

    override fun onAttach(context: Context) {
        // The view is assigned before super.onAttach, so the presenter already has its view during
        // the base class's attach logic.
        presenter = SplashComponentHolder.get().presenter().also {
            it.view = this
        }

        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val wrapper = FrameLayout(context)

        val logoView = ImageView(context)
        wrapper += logoView
        (logoView.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
            width = 256.dp()
            height = 32.dp()
            bottomMargin = 20.dp()
        }
        // The background goes on the wrapper, so it is hidden together with the logo and spinner
        // when the error panel is shown.
        wrapper.background = ContextCompat.getDrawable(context, R.drawable.bg_logo_spring)

        val progressBar = ProgressBar(context)
        wrapper += progressBar
        (progressBar.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomMargin = 82.dp()
            width = dp(26f)
            height = dp(26f)
        }
        progressBar.isIndeterminate = true
        // Throws if the drawable resource cannot be resolved.
        progressBar.indeterminateDrawable = ContextCompat.getDrawable(context, R.drawable.ic_loading)!!

        val layout = FrameLayout(context).apply {
                id = R.id.vgRoot
            }
        layout.addView(wrapper)
        val errorView = layoutInflater.inflate(R.layout.layout_error, layout, false)
        errorView.findViewById<TextView>(R.id.tvError)?.apply {
            // resolve the themed text color attribute
            val typedValue = TypedValue()
            requireContext().theme.resolveAttribute(R.attr.appLightTextColor, typedValue, true)
            setTextColor(typedValue.data)
        }
        // The error view is added after the wrapper, so in this FrameLayout it is drawn on top of
        // it.
        layout.addView(errorView)

        vgContent = wrapper
        vgError = errorView

        return layout
    }

    /**
     * Tells the host activity, if it implements Listener, that the splash view is going away,
     * before the base teardown runs.
     */
    override fun onDestroyView() {
        (activity as? Listener)?.onEvent()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Debounce for retry taps: a tap at 1000 ms sets lastClick to 1500, a tap at 1400 is
        // ignored, and a tap at 1501 calls checkRegion again.
        var lastClick = 0L
        view.findViewById<View>(R.id.tvRetry)?.setOnClickListener {
            // ignore repeated taps within 500 ms
            val now = SystemClock.elapsedRealtime()
            if (now > lastClick) {
                lastClick = now + 500
                presenter.checkRegion()
            }
        }
        // The user theme is applied before presenter.start, ahead of any panel switch the
        // presenter triggers.
        requireContext().applyUserTheme()
        presenter.start()
    }

}
