/*
 * App-level auth source type that adds nothing to AuthDataSource.
 */
package app.auth

import ru.dalvoza.domain.auth.AuthDataSource

interface AuthSource : AuthDataSource
