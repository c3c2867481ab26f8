/*
 * Callable that clears the CheckDataSource. The SharedInstanceHolder argument is not read.
 */
package app.checkout

import ru.dalvoza.domain.SharedInstanceHolder

class ClearCheckData(private val checkDataSource: CheckDataSource) {

    operator fun invoke(params: SharedInstanceHolder) {
        checkDataSource.clear()
    }
}
