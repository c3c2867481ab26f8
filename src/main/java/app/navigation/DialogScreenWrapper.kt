/*
 * A screen command built from either a DialogParcelable or a possibly null Screen, each handed
 * unchanged to the ScreenCommand constructor.
 */
package app.navigation

import com.github.terrakok.cicerone.Screen
import ru.dalvoza.presentation.design.dialog.DialogParcelable

class DialogScreenWrapper : app.navigation.ScreenCommand {
    constructor(screen: DialogParcelable) : super(screen)
    constructor(screen: Screen?) : super(screen)
}
