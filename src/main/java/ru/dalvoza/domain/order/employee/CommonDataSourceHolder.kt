/*
 * Wraps a CommonDataSource in a holder that exposes it as a read-only property.
 */
package ru.dalvoza.domain.order.employee

import ru.dalvoza.domain.common.CommonDataSource

class CommonDataSourceHolder(val commonDataSource: CommonDataSource)
