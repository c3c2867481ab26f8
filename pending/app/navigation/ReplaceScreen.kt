package app.navigation

import androidx.datastore.preferences.protobuf.f_2

class ReplaceScreen : app.navigation.ScreenCommand {
    constructor(screen: f_2) : super(screen)
    /**
     * Accepts mask but never stores it; only screen reaches the superclass.
     */
    constructor(screen: f_2?, mask: Int) : super(screen)
}
