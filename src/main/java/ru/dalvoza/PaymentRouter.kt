/*
 * Exposes the commander that the payment-method screen routes through after ordering.
 */
package ru.dalvoza

/** The checkout's routes that the app registers in the service locator. */
interface PaymentRouter {
    val orderRouter: OrderRouteCommander
}
