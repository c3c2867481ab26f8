/*
 * Singleton command that CommandRouter sends for PopCommand and at the end of a ForwardScreen
 * batch.
 */
package app.navigation

import com.github.terrakok.cicerone.Command

object PopScreen : Command
