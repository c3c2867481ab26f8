/*
 * Display operations the about presenter calls: version text and two dialogs.
 */
package app.about

import ru.dalvoza.presentation.base.MvpView2

interface AboutView : MvpView2 {
    fun showVersion(version: String, build: String)
    fun showPrimaryDialog()
    fun showSecondaryDialog()
}
