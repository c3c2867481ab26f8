/*
 * Supplies a logging tree tagged with the repository's fixed name.
 */
package ru.dalvoza.data.registration

import app.logging.ConstantTagTree

internal object DeviceRegistrationRepositoryLoggerClosure2 : () -> ConstantTagTree {
    override fun invoke(): ConstantTagTree = ConstantTagTree("DeviceRegistrationRepository")
}
