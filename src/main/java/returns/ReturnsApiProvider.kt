/*
 * A Dagger factory that asks the injected Retrofit to create ReturnsApi on each get call. It
 * throws NullPointerException if Retrofit or the created instance is null.
 */
package returns

import javax.inject.Provider
import dagger.internal.Factory

import dagger.internal.Preconditions
import retrofit2.Retrofit

class ReturnsApiProvider(
        private val retrofit: Provider<Retrofit>
) : Factory<ReturnsApi> {
  override fun get(): ReturnsApi {
    val retrofit = this.retrofit.get()!!
    val api = retrofit.create(ReturnsApi::class.java)
    // rejects a null API instance
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method")
    return api
  }
}
