/*
 * Dagger factory: each get() pulls a ProfileDataSource from its provider and wraps it in a new use
 * case, so use cases are not shared between calls.
 */
package ru.dalvoza.domain.profile.employee

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.auth.employee.seller.EmployeeProfileHolder

/**
 * Builds [EmployeeProfileUseCase] over the profile data source; the local employee's holder is
 * handed in as well, and the use case keeps nothing of it.
 */
class EmployeeProfileUseCaseProvider(
    private val profileDataSource: Provider<ProfileDataSource>,
    @Suppress("UNUSED_PARAMETER") getLocalEmployee: Provider<EmployeeProfileHolder>,
) : Factory<EmployeeProfileUseCase> {

    /**
     * A new use case on every call; the holder provider is never asked for a value.
     */
    override fun get(): EmployeeProfileUseCase = EmployeeProfileUseCase(profileDataSource.get())
}
