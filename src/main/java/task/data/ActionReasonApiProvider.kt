/*
 * Dagger factory that builds ActionReasonApi from the provided Retrofit, and each get() calls
 * create again.
 */
package task.data

import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit
import dagger.internal.Factory

class ActionReasonApiProvider(
	retrofitProvider: Provider<Retrofit>
) : Factory<ActionReasonApi> {

	val retrofitProvider: Provider<Retrofit> = retrofitProvider

	override fun get(): ActionReasonApi {
		// A null result fails the check below with a NullPointerException instead of being
		// returned.
		val api: ActionReasonApi = retrofitProvider.get().create(ActionReasonApi::class.java)
		// Provided value must not be null
		Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method")
		return api
	}
}
