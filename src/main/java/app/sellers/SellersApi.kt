/*
 * Retrofit service type for sellers, with no declared endpoints.
 */
package app.sellers

interface SellersApi
