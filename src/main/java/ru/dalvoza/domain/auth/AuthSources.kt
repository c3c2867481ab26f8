/*
 * Groups an AuthDataSource and an AuthSource into one value.
 */
package ru.dalvoza.domain.auth

import app.auth.AuthSource

class AuthSources(val authDataSource: AuthDataSource, val employeeAuthDataSource: AuthSource)
