/*
 * Carries a fragment tag; the navigator pops entries back to and including that tagged fragment.
 */
package app.navigation

import com.github.terrakok.cicerone.Command

class BackToCommand(val atScreenTag: String) : Command
