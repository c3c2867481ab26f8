package app.check

/**
 * Retrofit service interface; the implementation is generated at runtime by Retrofit.create.
 */
interface CheckApi
