package mvp

/** The side of a scanner screen's presenter that its container forwards the router's results to. */
interface BaseScreenView
