package app.di3

import retrofit2.Response

/**
 * A gateway answer counts as a success when its status is 2xx and it has a body.
 */
val Response<*>.isSuccess: Boolean
    get() = isSuccessful && body() != null
