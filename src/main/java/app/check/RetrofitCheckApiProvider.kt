/*
 * Creates CheckApi through Retrofit's create, asking the Retrofit provider again on every get
 * call.
 */
package app.check

import javax.inject.Provider
import dagger.internal.Factory

import retrofit2.Retrofit

class RetrofitCheckApiProvider(retrofit: Provider<Retrofit>) : Factory<CheckApi> {
    val retrofit: Provider<Retrofit> = retrofit

    override fun get(): CheckApi {
        return retrofit.get().create(CheckApi::class.java)
    }
}
