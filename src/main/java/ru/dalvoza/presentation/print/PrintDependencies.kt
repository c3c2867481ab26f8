/*
 * Groups a common data source and coroutine dispatchers into one object.
 */
package ru.dalvoza.presentation.print

import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.common.CommonDataSource

class PrintDependencies(
    val commonDataSource: CommonDataSource,
    val dispatchers: CoroutineDispatchers,
)
