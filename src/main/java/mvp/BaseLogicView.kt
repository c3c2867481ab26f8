package mvp

/** What a scanner screen's container does for its presenter (navigation from the hosting fragment). */
interface BaseLogicView
