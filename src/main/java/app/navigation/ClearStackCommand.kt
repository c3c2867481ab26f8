/*
 * Data-free command that CommandRouter emits when it dispatches a RootScreen.
 */
package app.navigation

import com.github.terrakok.cicerone.Command

class ClearStackCommand : Command
