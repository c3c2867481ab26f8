package app.port

import app.platform.PlatformServices

/**
 * Adds no members of its own; everything comes from PlatformServices.
 */
interface NotificationPort : PlatformServices {

}
