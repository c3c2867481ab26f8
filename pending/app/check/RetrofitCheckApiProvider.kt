package app.check

import mi.Provider
import retrofit2.Retrofit
import vh.DataSourceProvider
import vh.Factory

class RetrofitCheckApiProvider(retrofit: DataSourceProvider<Retrofit>) : Factory<CheckApi> {
    val retrofit: Provider<Retrofit> = retrofit

    override fun get(): CheckApi {
        // Retrofit builds the CheckApi implementation from the interface annotations on every
        // call.
        return retrofit.get().create(CheckApi::class.java)
    }
}
