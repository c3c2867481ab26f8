/*
 * A global slot for the push graph; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package ru.dalvoza.data.promotion

import ru.dalvoza.di.PushRegistrationComponent

/** The push graph that the platform's push service reads once a message or a token arrives. */
object PushDependencyHolder {
    lateinit var dependencies: PushRegistrationComponent
}
