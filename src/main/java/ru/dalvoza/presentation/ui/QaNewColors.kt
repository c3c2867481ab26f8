package ru.dalvoza.presentation.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

internal val LocalNewColors = staticCompositionLocalOf {
    // Everything but isDark is positional, so adding or removing a value moves every later color
    // onto another parameter. Alpha sits in the top byte: 0x99222222 is 0x222222 at 153/255, about
    // 60%.
    QaNewColors(
        0xFFFF4611L,
        0xFFEC3602L,
        0x0FFF4611L,
        0xFF0078D4L,
        0xFFF6F6F6L,
        0xFFFFFFFFL,
        0xFFF6F6F6L,
        0xFFEAEAEAL,
        0xFF222222L,
        0x99222222L,
        0xFFD9D9D9L,
        0x4D000000L,
        0xFF000000L,
        0xFF999999L,
        0xFFD6D6D6L,
        0xFFFFFFFFL,
        0xFFBDBDBDL,
        0xFF222222L,
        0xFF7A7A7AL,
        0xFFBDBDBDL,
        0xFFFFFFFFL,
        0xFFFF4611L,
        0xFF000000L,
        0xFFA9A9A9L,
        0x00E5F1FFL,
        0xFF00B775L,
        0xFFCCF1E3L,
        0xFFF42D2DL,
        0xFFFFECECL,
        0xFFF8C623L,
        0xFFFEF7DEL,
        0xFFEFEFEFL,
        0xFF00B775L,
        0xFFCCF1E3L,
        0xFFDB4437L,
        0xFFF8DAD7L,
        0xFFF8C623L,
        0xFFDB4437L,
        0xFF7B61FFL,
        isDarkValue = true
    )
}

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
    val color0 by mutableStateOf(Color(color0Value))
    /**
     * The properties are read-only vals, so nothing can assign new values after construction. A
     * different palette takes a new instance.
     */
    val color1 by mutableStateOf(Color(color1Value))
    val color2 by mutableStateOf(Color(color2Value))
    val color3 by mutableStateOf(Color(color3Value))
    val color4 by mutableStateOf(Color(color4Value))
    val color5 by mutableStateOf(Color(color5Value))
    val color6 by mutableStateOf(Color(color6Value))
    val color7 by mutableStateOf(Color(color7Value))
    val color8 by mutableStateOf(Color(color8Value))
    val color9 by mutableStateOf(Color(color9Value))
    val color10 by mutableStateOf(Color(color10Value))
    val color11 by mutableStateOf(Color(color11Value))
    val color12 by mutableStateOf(Color(color12Value))
    val color13 by mutableStateOf(Color(color13Value))
    val color14 by mutableStateOf(Color(color14Value))
    val color15 by mutableStateOf(Color(color15Value))
    val color16 by mutableStateOf(Color(color16Value))
    val color17 by mutableStateOf(Color(color17Value))
    val color18 by mutableStateOf(Color(color18Value))
    val color19 by mutableStateOf(Color(color19Value))
    val color20 by mutableStateOf(Color(color20Value))
    val color21 by mutableStateOf(Color(color21Value))
    val color22 by mutableStateOf(Color(color22Value))
    val color23 by mutableStateOf(Color(color23Value))
    val color24 by mutableStateOf(Color(color24Value))
    val color25 by mutableStateOf(Color(color25Value))
    val color26 by mutableStateOf(Color(color26Value))
    val color27 by mutableStateOf(Color(color27Value))
    val color28 by mutableStateOf(Color(color28Value))
    val color29 by mutableStateOf(Color(color29Value))
    val color30 by mutableStateOf(Color(color30Value))
    val color31 by mutableStateOf(Color(color31Value))
    val color32 by mutableStateOf(Color(color32Value))
    val color33 by mutableStateOf(Color(color33Value))
    val color34 by mutableStateOf(Color(color34Value))
    val color35 by mutableStateOf(Color(color35Value))
    val color36 by mutableStateOf(Color(color36Value))
    val color37 by mutableStateOf(Color(color37Value))
    val color38 by mutableStateOf(Color(color38Value))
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
    val Bg: Color get() = color6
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

    // Roles read by the product card, the promocode card and the rounded button.
    val textPrimary: Color get() = color12
    val textSecondary: Color get() = color18
    val textError: Color get() = color27
    val iconSecondary: Color get() = color13
    val iconActive: Color get() = color21
    val iconInactive: Color get() = color16
    val backgroundPrimary: Color get() = color5
    val backgroundSecondary: Color get() = color6
    /** The grey page background under white surfaces (loyalty, confirm delivery screens). */
    val background: Color get() = backgroundSecondary
    /** White surfaces laid over [background]. */
    val surfaceWhite: Color get() = backgroundPrimary
    val border: Color get() = color10
    val balance: Color get() = color12
    val buttonTextColor: Color get() = color12
    val buttonIconColor: State<Color> = derivedStateOf { color12 }

    // Roles read by the loyalty transaction row.
    val brandGreen: Color get() = color25
    val iconBackground: Color get() = color12
    val textHeading: Color get() = color12
    val textTertiary: Color get() = color13

    // Role read by the update bar's arrow.
    val iconPrimary: Color get() = color12
    // Role read by the catalog groups' banner cards.
    val cardBackground: Color get() = color8
    // Role read by the profile card's logout icon.
    val iconTint: Color get() = color13
    val screenBackground: Color get() = backgroundSecondary
    // Roles read by the date spinner card.
    val surfaceContainerLowest: Color get() = backgroundPrimary
    val onSurface: Color get() = textPrimary
    /** A see-through dark backdrop (stories' page dots over the picture). */
    val backgroundTransparent: Color get() = color12.copy(alpha = 0.3f)
    // Roles read by the important dates' delete sheet and add icon.
    val error: Color get() = textError
    val onBackgroundPrimary: Color get() = textPrimary
    val iconAccent: Color get() = Accent
    // Role read by the shops screen's top bar once its content scrolls under it.
    val scrolledBackground: Color get() = backgroundSecondary
}
