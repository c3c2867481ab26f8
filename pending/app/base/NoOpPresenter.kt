package app.base

import ru.dalvoza.presentation.base.BasePresenter2

/**
 * Shared singleton presenter whose stop does nothing, usable where a presenter is required.
 */
object NoOpPresenter : BasePresenter2<Any?>() {

    /**
     * Stops presenter.
     */
    override fun stop() = Unit
}
