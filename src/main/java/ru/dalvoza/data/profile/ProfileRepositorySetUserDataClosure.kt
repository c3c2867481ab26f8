/*
 * Sends the update request through the PATCH call and returns that Single after passing it through
 * the repository network's prepareRequest.
 */
package ru.dalvoza.data.profile

import io.reactivex.Single

internal class ProfileRepositorySetUserDataClosure(private val repository: ProfileRepository) : (UserUpdateRequest) -> Single<UserResponse> {

    override fun invoke(userRequest: UserUpdateRequest): Single<UserResponse> {
        return repository.network.prepareRequest(
            repository.profileApi.updateUser(userRequest)
        )
    }
}
