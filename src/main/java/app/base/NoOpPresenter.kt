/*
 * Singleton presenter whose start and stop both do nothing.
 */
package app.base

import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.base.MvpView2

object NoOpPresenter : BasePresenter2<MvpView2>() {

    override fun start() = Unit

    /**
     * Stops presenter.
     */
    override fun stop() = Unit
}
