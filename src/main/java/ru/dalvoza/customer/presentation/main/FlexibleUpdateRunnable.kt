package ru.dalvoza.customer.presentation.main

/**
 * Завершает гибкое обновление через appUpdater фрагмента MainFragment.
 */
internal class FlexibleUpdateRunnable(
    private val fragment: MainFragment
) : Runnable {
    /**
     * appUpdater is read when the runnable runs, not when it is created.
     */
    override fun run() {
        fragment.appUpdater
            .completeUpdate()
    }
}
