/*
 * Declares a memberless interface; implementing it adds no methods or state.
 */
package delivery

interface DeliveryPackagingApi
