/*
 * Names a dialog by tag; the navigator dismisses it only if it is a DialogFragment.
 */
package app.navigation

import com.github.terrakok.cicerone.Command

class DismissDialogCommand(val screenTag: String?) : Command
