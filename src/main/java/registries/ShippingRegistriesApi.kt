package registries

/**
 * The courier's shipping registries API (Retrofit). The employee graph builds it; no endpoint of it
 * is called yet.
 */
interface ShippingRegistriesApi
