package ru.dalvoza.customer.presentation.main

import ru.dalvoza.presentation.base.KeyboardVisibilityMonitor

/**
 * При открытии клавиатуры скрывает нижнюю панель фрагмента MainFragment, при закрытии возвращает её
 * через handler2.
 */
internal class MainFragmentCallback(
    private val fragment: MainFragment
) : KeyboardVisibilityMonitor.KeyboardListener {
    override fun onKeyboardOpened() {
        fragment.setBottomLayoutVisible(visible = false)
    }

    override fun onKeyboardClosed() {
        // Posted through handler2, so the bar reappears on a later message rather than inside this
        // callback.
        fragment.handler2.post { fragment.setBottomLayoutVisible(visible = true) }
    }
}
