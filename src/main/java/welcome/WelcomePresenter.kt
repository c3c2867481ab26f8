package welcome

import appinfo.ApplicationInfo
import ru.dalvoza.domain.registration.ClearRegistrationUseCase
import ru.dalvoza.domain.registration.IsRegisteredUseCase
import ru.dalvoza.domain.registration.SaveAttributionUseCase
import ru.dalvoza.presentation.base.navigation.NavigationNotificator

/** The welcome screen's presenter as the app component builds it (no welcome screen shows it yet). */
class WelcomePresenter(
    val saveAttribution: SaveAttributionUseCase,
    val isRegistered: IsRegisteredUseCase,
    val clearRegistration: ClearRegistrationUseCase,
    val navigator: NavigationNotificator,
    val applicationInfo: ApplicationInfo
)
