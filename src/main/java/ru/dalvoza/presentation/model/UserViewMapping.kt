/*
 * Copies every field of a domain User into a UserView in constructor order, without conversion.
 */
package ru.dalvoza.presentation.model

import ru.dalvoza.domain.profile.User

fun User.toUserView(): UserView {
    return UserView(
        this.gender,
        this.firstName,
        this.middleName,
        this.lastName,
        this.phone,
        this.email,
        this.pendingEmail,
        this.birthday,
        this.balance,
        this.balanceUpdateDate
    )
}
