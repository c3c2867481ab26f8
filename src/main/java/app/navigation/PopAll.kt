/*
 * Command type carrying no data, used only as a marker.
 */
package app.navigation

import com.github.terrakok.cicerone.Command

class PopAll : Command
