/*
 * Holds an AuthSource instance and exposes it as a property.
 */
package app.auth

class AuthDataSourceHolder(val authDataSource: AuthSource)
