/*
 * Fixed build settings: the market whose marketName is "google_play", and the production track.
 */
package app.buildvars

import ru.dalvoza.core.buildvars.PublishMarketType
import ru.dalvoza.core.buildvars.VersionPublishTrack

object BuildVariants {
  /**
   * first throws when no PublishMarketType matches, which fails initialization of this object.
   */
  val publishMarketType = PublishMarketType.values().first {
    it.marketName == "google_play"
  }

  val publishTrack = VersionPublishTrack.PRODUCTION

}
