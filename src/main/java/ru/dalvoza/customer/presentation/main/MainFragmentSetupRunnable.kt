package ru.dalvoza.customer.presentation.main

/**
 * Показывает диалог обновления фрагмента MainFragment с содержимым панели обновления.
 */
internal class MainFragmentSetupRunnable(
    private val fragment: MainFragment
) : Runnable {
    /**
     * Creates a new content closure each time it runs.
     */
    override fun run() =
        fragment.showUpdateDialog(MainFragmentSetupUpdateBarContentClosure1x1x1x1x1(fragment))
}
