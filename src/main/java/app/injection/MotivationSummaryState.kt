/*
 * Holds dispatchers, the motivation API and storage, and keeps a summary-visibility flag in that
 * storage.
 */
package app.injection

import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.data.storage.KeyValueStorage

class MotivationSummaryState(
    val dispatchers: CoroutineDispatchers,
    val motivationApi: MotivationApi,
    val storage: KeyValueStorage
) {

    var summaryVisible: Boolean by storage.getBoolPref("summary_visible", false)
}
