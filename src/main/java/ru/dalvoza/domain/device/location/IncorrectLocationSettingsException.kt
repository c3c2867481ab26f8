package ru.dalvoza.domain.device.location

/**
 * The device's location settings don't allow the location request; subclasses carry a way to fix
 * them.
 */
open class IncorrectLocationSettingsException : RuntimeException()
