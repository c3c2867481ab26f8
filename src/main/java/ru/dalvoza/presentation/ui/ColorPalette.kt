/*
 * Holds a fixed set of named Compose colors as constants on a singleton object that is initialized
 * once, on first access; only the public entries are readable from other files.
 */
package ru.dalvoza.presentation.ui

import androidx.compose.ui.graphics.Color

object ColorPalette {
/**
 * Color(Long) reads the Long as a packed ARGB value, and these literals are in decimal, so convert
 * them to hex before comparing or editing channels.
 */
val Primary: Color = Color(4281479730L)
val Accent: Color = Color(4287374857L)
val Secondary: Color = Color(4285098345L)
private val Background: Color = Color(4291611852L)
val ErrorRed: Color = Color(4294919697L)
private val ErrorContainer: Color = Color(4293525504L)
private val ErrorLight: Color = Color(4294925645L)
val WarningAmber: Color = Color(4294499031L)
val SuccessGreen: Color = Color(4289309097L)
val InfoBlue: Color = Color(4294375158L)
val Highlight: Color = Color(4294288931L)
val LightGray: Color = Color(4292559927L)
val GrayLight: Color = Color(4292269782L)
val GrayMid: Color = Color(4292401368L)
val GrayDark: Color = Color(4293256677L)
val Shadow: Color = Color(4278237045L)
private val Green: Color = Color(4280797761L)
private val Blue: Color = Color(4283277823L)
private val Purple: Color = Color(4289156095L)
val TextDark: Color = Color(4288256409L)
val TextLight: Color = Color(4293585642L)
val TextGray: Color = Color(4291621347L)
val Black: Color = Color(4278190080L)
val White: Color = Color(4294967295L)
}
