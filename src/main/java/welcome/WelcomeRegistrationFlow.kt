package welcome

import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.domain.registration.SaveAttributionUseCase
import ru.dalvoza.presentation.base.navigation.NavigationNotificator

/** The welcome screen's device registration flow as the app component builds it (nothing starts it yet). */
class WelcomeRegistrationFlow(
    val saveAttribution: SaveAttributionUseCase,
    val navigator: NavigationNotificator,
    val registrationTracker: EventTracker
)
