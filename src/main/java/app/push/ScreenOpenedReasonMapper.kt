/*
 * Maps an open reason to its analytics value, returning null for UnspecifiedReason.
 */
package app.push

import ru.dalvoza.analytics.constants.ScreenOpenedReason

fun ScreenOpenReason.toScreenOpenedReason(): ScreenOpenedReason? {
    return when (this) {
        is ScreenOpenReason.DeeplinkReason -> ScreenOpenedReason.DEEPLINK
        is ScreenOpenReason.PushReason -> ScreenOpenedReason.PUSH
        else -> null
    }
}
