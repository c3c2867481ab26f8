/*
 * Passes the profile request straight to the data source, adding no caching or mapping of its own.
 */
package ru.dalvoza.domain.profile.employee

import io.reactivex.Single

/**
 * The signed-in employee's profile, as the SoftPOS registration check reads it.
 */
class EmployeeProfileUseCase(private val profileDataSource: ProfileDataSource) {

    /**
     * Returns the data source's Single as it is; nothing is subscribed here.
     */
    fun fetchEmployeeProfile(): Single<Employee> = profileDataSource.getCachedEmployee()
}
