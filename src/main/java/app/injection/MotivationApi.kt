package app.injection

/**
 * Retrofit API of the employee motivation summary (RetrofitApiProvider creates it; no endpoint is
 * called by the app's code yet).
 */
interface MotivationApi
