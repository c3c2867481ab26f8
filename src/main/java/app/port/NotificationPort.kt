package app.port

import platform.PlatformServices

/**
 * Adds no members of its own; everything comes from PlatformServices.
 */
interface NotificationPort : PlatformServices {

}
