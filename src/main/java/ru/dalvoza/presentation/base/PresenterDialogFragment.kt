/*
 * Dialog fragment that owns a presenter. On attach, it gives itself to the presenter as the view
 * if it implements MvpView2. On dismiss, it stops the presenter before the normal dismiss handling
 * runs.
 */
package ru.dalvoza.presentation.base

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

abstract class PresenterDialogFragment<P : Presenter> : DialogFragment() {
    lateinit var presenter: P

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter must already be set before onAttach for the view to be linked; otherwise
        // the link is skipped. It must also be a BasePresenter2, or the cast throws.
        if (this::presenter.isInitialized) {
            @Suppress("UNCHECKED_CAST")
            val basePresenter = presenter as BasePresenter2<MvpView2>
            val mvpView = this as? MvpView2
            if (mvpView != null) {
                basePresenter.view = mvpView
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The presenter is read without a check here, so it must be assigned by dismiss time.
        presenter.stop()
        super.onDismiss(dialog)
    }
}
