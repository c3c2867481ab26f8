/*
 * Command type carrying no data and no behaviour of its own.
 */
package app.navigation

import com.github.terrakok.cicerone.Command

class EmptyCommand : Command
