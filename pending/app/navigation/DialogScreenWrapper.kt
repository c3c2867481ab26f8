package app.navigation

import androidx.datastore.preferences.protobuf.f_2
import ru.dalvoza.presentation.design.dialog.DialogParcelable

class DialogScreenWrapper : app.navigation.ScreenCommand {
    /**
     * Accepts a dialog parcelable or a nullable screen; both go to ScreenCommand.
     */
    constructor(screen: DialogParcelable) : super(screen)
    constructor(screen: f_2?) : super(screen)
}
