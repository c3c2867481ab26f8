/*
 * Names the two services a push token can come from.
 */
package ru.dalvoza.device.registration.domain

/**
 * The service a push token comes from: AppsFlyer's tokens are bound as the AppsFlyer id.
 */
enum class PushTokenService {
    AppsFlyer,
    Firebase
}
