/*
 * Carries a LogoutEmployee use case as a plain value holder.
 */
package ru.dalvoza.di

import ru.dalvoza.domain.auth.employee.seller.LogoutEmployee

class LogoutHolder(
    val logout: LogoutEmployee
)
