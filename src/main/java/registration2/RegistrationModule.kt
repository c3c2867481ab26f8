/*
 * Stateless class; RegistrationProvider casts its module argument to it for binding 0.
 */
package registration2

class RegistrationModule
