/*
 * Dagger factory that makes ProfileApi from the Retrofit instance it gets from its provider on
 * each get call, and fails with a message if create returns null.
 */
package ru.dalvoza.data.profile

import dagger.internal.Factory
import dagger.internal.Provider
import dagger.internal.Preconditions
import retrofit2.Retrofit

internal class ProfileApiProvider(
    private val retrofit: Provider<Retrofit>
) : Factory<ProfileApi> {

    override fun get(): ProfileApi {
        val profileApi: ProfileApi = retrofit.get().create(ProfileApi::class.java)
        Preconditions.checkNotNull(profileApi, "Cannot return null from a non-@Nullable @Provides method")
        return profileApi
    }
}
