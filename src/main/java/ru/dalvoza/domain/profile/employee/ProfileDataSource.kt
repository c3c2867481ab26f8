/*
 * A single-method contract giving the employee as an Rx Single; implementations decide where it
 * comes from.
 */
package ru.dalvoza.domain.profile.employee

import io.reactivex.Single

/**
 * The signed-in employee's profile store.
 */
interface ProfileDataSource {
    fun getCachedEmployee(): Single<Employee>
}
