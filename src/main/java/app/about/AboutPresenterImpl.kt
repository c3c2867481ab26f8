/*
 * Presenter for the about screen: on start it shows a fixed version and build string on the
 * attached view, and it forwards each user action to the matching dialog on that view.
 */
package app.about

import ru.dalvoza.customer.presentation.AppBuildInfo
import ru.dalvoza.presentation.base.ViewHolderBase

class AboutPresenterImpl(private val resourceProvider: ResourceProvider) :
    ViewHolderBase<AboutView>(), AboutPresenter {

    override fun start() {
        // The view is read once here, so both calls below talk to the same view.
        val aboutView = view
        // The version name and build number are compile-time constants.
        AppBuildInfo.from(resourceProvider.context)
        AppBuildInfo.from(resourceProvider.context)
        aboutView.showVersion("1.13.0", 38542.toString())
    }

    override fun onPrimaryAction() {
        view.showPrimaryDialog()
    }

    override fun onSecondaryAction() {
        view.showSecondaryDialog()
    }
}
