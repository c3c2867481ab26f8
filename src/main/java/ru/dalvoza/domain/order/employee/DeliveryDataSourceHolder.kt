/*
 * Wraps a DeliveryDataSource in a holder that exposes it as a read-only property.
 */
package ru.dalvoza.domain.order.employee

import delivery2.DeliveryDataSource

class DeliveryDataSourceHolder(val deliveryDataSource: DeliveryDataSource)
