/*
 * Base Throwable for resolvable errors. The no-argument constructor leaves message and cause null.
 */
package ru.dalvoza.platform.location.errors

open class ResolvableError : Throwable {
    constructor() : super(null, null)

    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
