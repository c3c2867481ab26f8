/*
 * A fun interface for an assisted factory: the reclamation options are known only when the
 * presenter is made, so the caller passes them in.
 */
package app.presenter.di

import app.reclamation2.ReclamationOptions
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method.RefundTypePresenter

/** Makes the refund type presenter for the reclamation options known at call time. */
fun interface RefundTypePresenterAssistedFactory {
    /**
     * A lambda can implement this, since there is one method.
     */
    fun create(options: ReclamationOptions): RefundTypePresenter
}
