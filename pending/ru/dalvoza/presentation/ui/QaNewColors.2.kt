package ru.dalvoza.presentation.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * Holds 39 colors and a dark flag, each passed as a packed ARGB Long in the form Color(Long)
 * accepts. For example, 0xFF000000 is opaque black. A missing alpha byte gives a fully transparent
 * color. The role names below map onto arbitrary indices, so a new role means picking the right
 * index rather than the next free one.
 */
class QaNewColors(
    color0Value: Long,
    color1Value: Long,
    color2Value: Long,
    color3Value: Long,
    color4Value: Long,
    color5Value: Long,
    color6Value: Long,
    color7Value: Long,
    color8Value: Long,
    color9Value: Long,
    color10Value: Long,
    color11Value: Long,
    color12Value: Long,
    color13Value: Long,
    color14Value: Long,
    color15Value: Long,
    color16Value: Long,
    color17Value: Long,
    color18Value: Long,
    color19Value: Long,
    color20Value: Long,
    color21Value: Long,
    color22Value: Long,
    color23Value: Long,
    color24Value: Long,
    color25Value: Long,
    color26Value: Long,
    color27Value: Long,
    color28Value: Long,
    color29Value: Long,
    color30Value: Long,
    color31Value: Long,
    color32Value: Long,
    color33Value: Long,
    color34Value: Long,
    color35Value: Long,
    color36Value: Long,
    color37Value: Long,
    color38Value: Long,
    isDarkValue: Boolean,
) {

    // Every value is held in snapshot state, so the public getters below read it on each access.
    private val color0 by mutableStateOf(Color(color0Value))
    /**
     * The properties are private vals, so nothing can assign new values after construction. A
     * different palette takes a new instance.
     */
    private val color1 by mutableStateOf(Color(color1Value))
    private val color2 by mutableStateOf(Color(color2Value))
    private val color3 by mutableStateOf(Color(color3Value))
    private val color4 by mutableStateOf(Color(color4Value))
    private val color5 by mutableStateOf(Color(color5Value))
    private val color6 by mutableStateOf(Color(color6Value))
    private val color7 by mutableStateOf(Color(color7Value))
    private val color8 by mutableStateOf(Color(color8Value))
    private val color9 by mutableStateOf(Color(color9Value))
    private val color10 by mutableStateOf(Color(color10Value))
    private val color11 by mutableStateOf(Color(color11Value))
    private val color12 by mutableStateOf(Color(color12Value))
    private val color13 by mutableStateOf(Color(color13Value))
    private val color14 by mutableStateOf(Color(color14Value))
    private val color15 by mutableStateOf(Color(color15Value))
    private val color16 by mutableStateOf(Color(color16Value))
    private val color17 by mutableStateOf(Color(color17Value))
    private val color18 by mutableStateOf(Color(color18Value))
    private val color19 by mutableStateOf(Color(color19Value))
    private val color20 by mutableStateOf(Color(color20Value))
    private val color21 by mutableStateOf(Color(color21Value))
    private val color22 by mutableStateOf(Color(color22Value))
    private val color23 by mutableStateOf(Color(color23Value))
    private val color24 by mutableStateOf(Color(color24Value))
    private val color25 by mutableStateOf(Color(color25Value))
    private val color26 by mutableStateOf(Color(color26Value))
    private val color27 by mutableStateOf(Color(color27Value))
    private val color28 by mutableStateOf(Color(color28Value))
    private val color29 by mutableStateOf(Color(color29Value))
    private val color30 by mutableStateOf(Color(color30Value))
    private val color31 by mutableStateOf(Color(color31Value))
    private val color32 by mutableStateOf(Color(color32Value))
    private val color33 by mutableStateOf(Color(color33Value))
    private val color34 by mutableStateOf(Color(color34Value))
    private val color35 by mutableStateOf(Color(color35Value))
    private val color36 by mutableStateOf(Color(color36Value))
    private val color37 by mutableStateOf(Color(color37Value))
    private val color38 by mutableStateOf(Color(color38Value))
    private val isDark by mutableStateOf(isDarkValue)

    /**
     * Each role getter reads its backing state when called, so a read inside composition registers
     * that state for recomposition. Several roles must never share an index unless they are meant
     * to stay in lockstep.
     */
    val Primary: Color get() = color21
    val Secondary: Color get() = color19
    val Tertiary: Color get() = color17
    val Accent: Color get() = color18
    val Success: Color get() = color20
    val Bg: Color get() = color27
    val Divider: Color get() = color10
    val BgVariants: Color get() = color8
    val fixedColor_1: Color get() = color6
    val fixedColor_2: Color get() = color7
    val fixedColor_3: Color get() = color5
    val IconNBg: Color get() = color16
    val IBgC: Color get() = color12
    val BgSheet: Color get() = color13
    val SurfaceFlame: Color get() = color15
    /**
     * DarkText and LightText are fixed slots; their values do not depend on isDark in the code
     * shown.
     */
    val DarkText: Color get() = color0
    val LightText: Color get() = color4
}
