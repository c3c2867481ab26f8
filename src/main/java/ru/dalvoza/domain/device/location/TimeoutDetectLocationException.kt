package ru.dalvoza.domain.device.location

/**
 * The device's location was not found in time; the message is shown to the user.
 */
class TimeoutDetectLocationException(message: String) : Exception(message)
