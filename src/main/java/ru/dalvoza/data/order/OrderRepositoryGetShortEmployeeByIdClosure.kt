/*
 * Copies the id, username and display name of a short employee response into a UserInfo2; no other
 * fields are read.
 */
package ru.dalvoza.data.order

import ru.dalvoza.domain.order.assist.UserInfo2

@Suppress("FunctionName")
internal object OrderRepositoryGetShortEmployeeByIdClosure :
    (ShortEmployeeResponse) -> UserInfo2 {

    override fun invoke(response: ShortEmployeeResponse): UserInfo2 {
        return UserInfo2(
            id = response.id,
            username = response.username,
            displayName = response.displayName
        )
    }
}
