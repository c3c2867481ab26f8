package task.data

import io.sentry.config.b_2
import mi.a_2
import retrofit2.Retrofit
import vh.c_2
import vh.g_2

class ActionReasonApiProvider(
	retrofitProvider: g_2<Retrofit>
) : c_2<ActionReasonApi> {

	val retrofitProvider: a_2<Retrofit> = retrofitProvider

	override fun get(): ActionReasonApi {
		// Each call asks Retrofit for a new ActionReasonApi implementation.
		val api: ActionReasonApi = retrofitProvider.get().create(ActionReasonApi::class.java)
		// Provided value must not be null
		b_2.f(api, "Cannot return null from a non-@Nullable @Provides method")
		return api
	}
}
