/*
 * Holds a biometric outcome; test() reports only isAuthSuccess.
 */
package app.di3

data class BiometricAuthResult<T>(
    val authData: T? = null,
    val error: String? = null,
    val isAuthSuccess: Boolean
): Predicate2<T> {

    override fun test(): Boolean = isAuthSuccess
}
