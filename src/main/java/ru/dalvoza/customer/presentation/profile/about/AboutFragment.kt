/*
 * Shows the app's about screen: it prints the version, opens the agreement page through the shared
 * router, and sends the user to the store page to rate the app. The presenter drives the screen
 * through the AboutView callbacks. onViewCreated wires the two clickable rows to throttled
 * listeners and then starts the presenter. updateActionBar installs the fragment's toolbar with an
 * up arrow, and onOptionsItemSelected turns that arrow into a back press.
 */
package ru.dalvoza.customer.presentation.profile.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.about.AboutPresenter
import app.about.AboutView
import app.about.ThrottledPrimaryClickListener
import app.about.ThrottledSecondaryClickListener
import agreement.AgreementStringSource
import by.kirich1409.viewbindingdelegate.viewBinding
import databinding.FragmentAboutBinding
import locator.ServiceLocatorHolder
import kotlin.jvm.internal.Ref
import kotlin.properties.ReadOnlyProperty
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import ru.dalvoza.WebFragmentFactory as CommonRouter
import ru.dalvoza.presentation.base.PresenterFragment
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.pridano.customer.R

class AboutFragment : PresenterFragment<AboutPresenter>(R.layout.fragment_about), AboutView {
    companion object

    private val views by viewBinding(FragmentAboutBinding::bind)
    /**
     * The lambda runs on every read, so each access to commonRouter asks the service locator again
     * rather than caching the result.
     */
    private val commonRouter: CommonRouter by ReadOnlyProperty<Any?, CommonRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(CommonRouter::class.java)
    }

    override fun showSecondaryDialog() {
        val screen = commonRouter.newWebPageByUrlWithDefaults(AgreementStringSource.url).fragmentScreen()
        // The agreement web page is wrapped as a screen and handed to the router as a PopToScreen
        // command.
        router.dispatch(PopToScreen(screen, false))
    }

    override fun showVersion(versionCode: String, versionName: String) {
        views.tvVersion.text = getString(R.string.about_version, versionCode, versionName)
    }

    override fun showPrimaryDialog() {
        val context = requireContext()
        val packageName = requireActivity().packageName
        // Store id is the package name without a ".dev" suffix
        val appUriText = "market://details?id=${packageName.split(".dev").first()}"
        val appUri = Intent(Intent.ACTION_VIEW)
        appUri.data = Uri.parse(appUriText)
        // resolveActivity returns null when no installed app handles the market URI. Calling
        // startActivity in that case would throw ActivityNotFoundException, so a toast is shown
        // instead.
        if (appUri.resolveActivity(context.packageManager) != null) {
            startActivity(appUri)
        } else {
            val text = getString(R.string.contacts_error_open_app, "Market")
            Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
        }
    }

    override fun updateActionBar(){
        val toolbar = view?.findViewById<Toolbar>(R.id.tActionBar)
        val parentActivity = activity
        // The toolbar is installed only when the host is an AppCompatActivity; any other host
        // leaves the action bar untouched.
        if (parentActivity is AppCompatActivity) {
            parentActivity.setSupportActionBar(toolbar)
            with(parentActivity.supportActionBar){
                this?.setTitle(R.string.about_title)
                this?.setDisplayHomeAsUpEnabled(true)
                this?.setDisplayShowHomeEnabled(true)
                this?.setHomeAsUpIndicator(this@AboutFragment.getFragmentTintedDrawable(R.drawable.ic_back, ColorSource.AttrColor(R.attr.appIconColor)))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment never receives onOptionsItemSelected, so the up arrow
        // would do nothing.
        setHasOptionsMenu(true)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow behaves exactly like the system back button.
                requireActivity().onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each listener gets its own LongRef, so the two rows keep separate throttling state.
        views.tvTermsOfUse
            .setOnClickListener(ThrottledSecondaryClickListener(Ref.LongRef(), this))
        views.tvRateApp
            .setOnClickListener(ThrottledPrimaryClickListener(Ref.LongRef(), this))
        // Started last, so any view callback from the presenter finds the binding and listeners
        // ready.
        presenter.start()
    }
}
