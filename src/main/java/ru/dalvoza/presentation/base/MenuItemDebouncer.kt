package ru.dalvoza.presentation.base

import android.os.SystemClock
import android.view.MenuItem

/**
 * Основная задача - не допустить множественного нажатия на пункт меню.
 */
class MenuItemDebouncer(
    private val callBack: MenuItemSelectListener
) {
    /**
     * Minimum gap between forwarded clicks, in milliseconds.
     */
    val intervalMs: Long = 800
    /**
     * Starts at construction time, so a click within 800 ms of creation is ignored too.
     */
    private var lastClickTime: Long = SystemClock.elapsedRealtime()

    /**
     * Передаёт нажатие в callBack не чаще, чем раз в intervalMs; слишком частое нажатие возвращает true.
     */
    fun onMenuItemClicked(item: MenuItem): Boolean {
        val currentClickTime = SystemClock.elapsedRealtime()
        // Example: last forwarded at 1000, click at 1500 gives 500 < 800 and is dropped; at 1800
        // it passes.
        if ((currentClickTime - lastClickTime) >= intervalMs) {
            // Если прошло достаточно времени с последнего нажатия
            lastClickTime = currentClickTime
            return callBack.onMenuItemSelected(item)
        }
        // Если прошло мало времени с последнего нажатия, не вызываем callback
        return true // Возвращаем true, так как нажатие было "обработано" (проигнорировано)
    }
}
