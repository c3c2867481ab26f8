/*
 * Carries the DeliveryDataSource whose deliveryStatus lookup IsSoftposRegistrationRequired calls
 * with a username.
 */
package ru.dalvoza.domain.order.employee

import delivery2.DeliveryDataSource

class GetSoftposAccessCode(val deliveryDataSource: DeliveryDataSource)
