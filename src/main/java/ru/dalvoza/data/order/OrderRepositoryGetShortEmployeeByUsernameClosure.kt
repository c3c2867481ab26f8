/*
 * Function object that turns a short employee response into UserInfo2 by copying its id, username
 * and display name in that order.
 */
package ru.dalvoza.data.order

import ru.dalvoza.domain.order.assist.UserInfo2

internal object OrderRepositoryGetShortEmployeeByUsernameClosure : (ShortEmployeeResponse) -> UserInfo2 {

    override fun invoke(employee: ShortEmployeeResponse): UserInfo2 {
        return UserInfo2(
            employee.id,
            employee.username,
            employee.displayName
        )
    }
}
