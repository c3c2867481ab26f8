package shops.api

import retrofit2.Retrofit

/**
 * Builds the outlet API from the Retrofit instance each time get is called.
 */
class OutletApiProvider(retrofit: vh.g_2<Retrofit>) : vh.c_2<OutletApi> {
    private val retrofit: mi.a_2<Retrofit> = retrofit

    /**
     * Each call to create yields a new proxy; callers wanting one instance must cache it.
     */
    override fun get(): OutletApi = retrofit.get().create(OutletApi::class.java)
}
