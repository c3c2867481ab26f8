package push

import ru.dalvoza.device.registration.domain.PushTokenService

/**
 * A push token and the service that issued it (Firebase unless said otherwise).
 */
data class PushTokenResult(
    val token: String,
    val service: PushTokenService = PushTokenService.Firebase
)
