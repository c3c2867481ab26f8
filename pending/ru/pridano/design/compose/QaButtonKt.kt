/*
 * Builds a text button in three layers. QaBorderlessButton fixes the style to BORDERLESS and
 * passes everything to QaButton. QaButton picks the container, border and text colors from the
 * style, the enabled flag, an optional color and LocalColors, then hands them to QaButtonTemplate,
 * which puts the text in a padded Box inside SurfaceKt.b and uses LocalTypography's button1 when
 * no text style is given. Each function packs one three-bit slot per parameter into an Int, tests
 * the slots to decide whether to run its body, remaps them into the next callee's parameter order,
 * and registers a restart lambda that calls it again.
 */
package ru.pridano.design.compose

import androidx.compose.foundation.f_2
import androidx.compose.foundation.g_2
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.g0_2
import androidx.compose.material.SurfaceKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.b2_2
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.h_2
import androidx.compose.ui.graphics.a0_2
import androidx.compose.ui.layout.s_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.x_2
import ru.dalvoza.presentation.ui.LocalColors
import ru.dalvoza.presentation.ui.LocalTypography

/**
 * Slots in changed start at bit 1, three bits per parameter: modifier 1–3, text 4–6, textAlignment
 * 7–9, enabled 10–12, color 13–15, onClick 16–18. Bit n of defaultMask marks parameter n as
 * defaulted, but text and onClick have no default values, so their mask bits only change their
 * slots.
 */
fun QaBorderlessButton(
    modifier: androidx.compose.ui.e_2?,
    text: String,
    textAlignment: androidx.compose.ui.a_2?,
    enabled: Boolean,
    color: a0_2?,
    onClick: () -> Unit,
    composer: h_2,
    changed: Int,
    defaultMask: Int,
) {
    var finalChanged = changed
    var finalModifier = modifier
    var finalTextAlignment = textAlignment
    var finalEnabled = enabled
    var finalColor = color
    // From here on, every call uses the composer returned here, which shadows the parameter; the
    // restart lambda gets its own composer.
    val composer = composer.i(1494655662)
    // Collect the changed bits of every parameter the caller left undetermined.
    if (defaultMask and 0b1 != 0) {
        // A defaulted parameter gets slot value 0b110 with no composer check. Otherwise the
        // matching composer check runs only when the caller left the slot at zero: true writes
        // 0b100 and false writes 0b010.
        finalChanged = finalChanged or 0b110
    } else if ((changed and 0b1110) == 0) {
        finalChanged =
            finalChanged or if (composer.K(modifier)) 0b100 else 0b010
    }
    if (defaultMask and 0b10 != 0) {
        finalChanged = finalChanged or 0b110000
    } else if ((changed and 0b1110000) == 0) {
        finalChanged =
            finalChanged or if (composer.K(text)) 0b100000 else 0b010000
    }
    if (defaultMask and 0b100 != 0) {
        finalChanged = finalChanged or 0b110000000
    } else if ((changed and 0b1110000000) == 0) {
        finalChanged =
            finalChanged or if (composer.K(textAlignment)) 0b100000000 else 0b010000000
    }
    if (defaultMask and 0b1000 != 0) {
        finalChanged = finalChanged or 0b110000000000
    } else if ((changed and 0b1110000000000) == 0) {
        finalChanged =
            finalChanged or if (composer.a(enabled)) 0b100000000000 else 0b010000000000
    }
    if (defaultMask and 0b10000 != 0) {
        finalChanged = finalChanged or 0b110000000000000
    } else if ((changed and 0b1110000000000000) == 0) {
        finalChanged =
            finalChanged or if (composer.K(color)) 0b100000000000000 else 0b010000000000000
    }
    if (defaultMask and 0b100000 != 0) {
        finalChanged = finalChanged or 0b110000000000000000
    } else if ((changed and 0b1110000000000000000) == 0) {
        finalChanged =
            finalChanged or if (composer.x(onClick)) 0b100000000000000000 else 0b010000000000000000
    }
    // Skip the body when nothing changed and the composer allows skipping.
    if (finalChanged and 0b1011011011011011011 != 0b10010010010010010 || !composer.j()) {
        // The skip test above keeps bit 0 and bits 1 and 3 of each slot and expects only bit 1 set
        // in each slot, so slot values 0b010 and 0b110 pass, while 0b100, a set bit 0 or a set bit
        // 3 leads here. Example: with all six slots at 0b010, the value is 0b10010010010010010,
        // which equals the expected value, so this branch runs only if composer.j() is false.
        // Defaults are filled in only on this path.
        if (defaultMask and 0b1 != 0) {
            finalModifier = g0_2.d(androidx.compose.ui.e_2.a_2.c)
        }
        if (defaultMask and 0b100 != 0) {
            finalTextAlignment = androidx.compose.ui.a_2.a_3.e
        }
        if (defaultMask and 0b1000 != 0) {
            finalEnabled = true
        }
        if (defaultMask and 0b10000 != 0) {
            finalColor = null
        }
        // QaButton has style as parameter 1, so the slots for text, textAlignment, enabled, color
        // and onClick move up three bits. Modifier keeps bits 1–3 and style's slot is the constant
        // 0b110. Example: text at bits 4–6 moves to bits 7–9. defaultMask is 0 because every value
        // is resolved by now.
        val shifted = finalChanged shl 3
        QaButton(
            modifier = finalModifier,
            style = QaButtonStyle.BORDERLESS,
            text = text,
            textAlignment = finalTextAlignment,
            enabled = finalEnabled,
            color = finalColor,
            onClick = onClick,
            composer = composer,
            changed = (finalChanged and 0b1110) or 0b110000 or (shifted and 0b1110000000) or
                (shifted and 0b1110000000000) or (shifted and 0b1110000000000000) or
                (shifted and 0b1110000000000000000) or (shifted and 0b1110000000000000000000),
            defaultMask = 0b0,
        )
    } else {
        composer.D()
    }
    // The restart lambda passes the resolved values but the original defaultMask, so defaulted
    // parameters are overwritten again on that call. changed gets bit 0 set before it goes through
    // b2_2.h.
    var endRestartGroup = composer.b0()
    if (endRestartGroup != null) {
        endRestartGroup.d = { restartComposer: h_2, _: Int ->
            QaBorderlessButton(finalModifier, text, finalTextAlignment, finalEnabled, finalColor, onClick, restartComposer, b2_2.h(changed or 0b1), defaultMask)
        }
    }
}

/**
 * Slots: modifier 1–3, style 4–6, text 7–9, textAlignment 10–12, enabled 13–15, color 16–18,
 * onClick 19–21. Text and onClick have no defaults. A null style that is not defaulted falls into
 * the same branches as BORDERLESS everywhere below.
 */
fun QaButton(
    modifier: androidx.compose.ui.e_2?,
    style: QaButtonStyle?,
    text: String,
    textAlignment: androidx.compose.ui.a_2?,
    enabled: Boolean,
    color: a0_2?,
    onClick: () -> Unit,
    composer: h_2,
    changed: Int,
    defaultMask: Int,
) {
    var finalChanged = changed
    var finalModifier = modifier
    var finalStyle = style
    var finalTextAlignment = textAlignment
    var finalEnabled = enabled
    var finalColor = color
    val composer = composer.i(-1158629866)
    // Collect the changed bits of every parameter the caller left undetermined.
    if (defaultMask and 0b1 != 0) {
        finalChanged = finalChanged or 0b110
    } else if ((changed and 0b1110) == 0) {
        finalChanged =
            finalChanged or if (composer.K(modifier)) 0b100 else 0b010
    }
    if (defaultMask and 0b10 != 0) {
        finalChanged = finalChanged or 0b110000
    } else if ((changed and 0b1110000) == 0) {
        finalChanged =
            finalChanged or if (composer.K(style)) 0b100000 else 0b010000
    }
    if (defaultMask and 0b100 != 0) {
        finalChanged = finalChanged or 0b110000000
    } else if ((changed and 0b1110000000) == 0) {
        finalChanged =
            finalChanged or if (composer.K(text)) 0b100000000 else 0b010000000
    }
    if (defaultMask and 0b1000 != 0) {
        finalChanged = finalChanged or 0b110000000000
    } else if ((changed and 0b1110000000000) == 0) {
        finalChanged =
            finalChanged or if (composer.K(textAlignment)) 0b100000000000 else 0b010000000000
    }
    if (defaultMask and 0b10000 != 0) {
        finalChanged = finalChanged or 0b110000000000000
    } else if ((changed and 0b1110000000000000) == 0) {
        finalChanged =
            finalChanged or if (composer.a(enabled)) 0b100000000000000 else 0b010000000000000
    }
    if (defaultMask and 0b100000 != 0) {
        finalChanged = finalChanged or 0b110000000000000000
    } else if ((changed and 0b1110000000000000000) == 0) {
        finalChanged =
            finalChanged or if (composer.K(color)) 0b100000000000000000 else 0b010000000000000000
    }
    if (defaultMask and 0b1000000 != 0) {
        finalChanged = finalChanged or 0b110000000000000000000
    } else if ((changed and 0b1110000000000000000000) == 0) {
        finalChanged =
            finalChanged or if (composer.x(onClick)) 0b100000000000000000000 else 0b010000000000000000000
    }
    // Skip the body when nothing changed and the composer allows skipping.
    if (finalChanged and 0b1011011011011011011011 != 0b10010010010010010010 || !composer.j()) {
        // The skip test covers seven slots. When defaulted, the values are: a modifier from
        // g0_2.d, COLORED style, textAlignment a_3.e, enabled true, and a null color.
        if (defaultMask and 0b1 != 0) {
            finalModifier = g0_2.d(androidx.compose.ui.e_2.a_2.c)
        }
        if (defaultMask and 0b10 != 0) {
            finalStyle = QaButtonStyle.COLORED
        }
        if (defaultMask and 0b1000 != 0) {
            finalTextAlignment = androidx.compose.ui.a_2.a_3.e
        }
        if (defaultMask and 0b10000 != 0) {
            finalEnabled = true
        }
        // Border stays null unless a branch below sets it, so BORDERLESS and a null style get no
        // border.
        var border: f_2? = null
        if (defaultMask and 0b100000 != 0) {
            finalColor = null
        }
        // Each composer.u call below is closed by a composer.Y(false) on the same path, nested
        // ones included. Keep them paired when adding branches.
        composer.u(825097622)
        val containerColor: Long
        // COLORED ignores color and uses primaryVariant when enabled, primary when disabled. Any
        // other style uses color.a when color is given, otherwise a0_2.g. Example: BORDERED with a
        // null color gets a0_2.g.
        if (finalStyle == QaButtonStyle.COLORED) {
            if (finalEnabled) {
                composer.u(825097685)
                containerColor = composer.L(LocalColors).primaryVariant
                composer.Y(false)
            } else {
                composer.u(825097749)
                containerColor = composer.L(LocalColors).primary
                composer.Y(false)
            }
        } else {
            containerColor = if (finalColor != null) finalColor.a else a0_2.g
        }
        composer.Y(false)
        // BORDERED always gets a border of width 2: primaryVariant when enabled, onTertiary when
        // disabled. COLORED gets the onTertiary border only when disabled.
        if (finalStyle == QaButtonStyle.BORDERED) {
            composer.u(825097939)
            val borderColor: Long
            if (finalEnabled) {
                composer.u(825098000)
                borderColor = composer.L(LocalColors).primaryVariant
                composer.Y(false)
            } else {
                composer.u(825098072)
                borderColor = composer.L(LocalColors).onTertiary.value.a
                composer.Y(false)
            }
            border = g_2.a(borderColor, 2)
            composer.Y(false)
        } else if (finalStyle == QaButtonStyle.COLORED) {
            composer.u(825098240)
            if (!finalEnabled) {
                border = g_2.a(composer.L(LocalColors).onTertiary.value.a, 2)
            }
            composer.Y(false)
        } else {
            composer.u(825098408)
            composer.Y(false)
        }
        val contentColor: Long
        // COLORED text is onSurface whatever enabled is. Other styles use primaryVariant, or
        // onError when disabled. QaButtonTemplate draws disabled text in onError anyway, so this
        // value is not shown for a disabled COLORED button.
        if (finalStyle == QaButtonStyle.COLORED) {
            composer.u(825098494)
            contentColor = composer.L(LocalColors).onSurface.value.a
            composer.Y(false)
        } else {
            composer.u(825098543)
            if (finalEnabled) {
                composer.u(825098566)
                contentColor = composer.L(LocalColors).primaryVariant
                composer.Y(false)
            } else {
                composer.u(825098622)
                contentColor = composer.L(LocalColors).onError.value.a
                composer.Y(false)
            }
            composer.Y(false)
        }
        // Slot remapping: modifier stays at 1–3, enabled moves from 13–15 to 4–6, textAlignment
        // stays at 10–12, text moves from 7–9 to 19–21 and onClick from 19–21 to 25–27. The
        // textColor, border, surfaceColor and textStyle slots stay zero, so the template runs its
        // own checks for them. defaultMask 128 is bit 7, the textStyle bit, so the null textStyle
        // is replaced.
        QaButtonTemplate(
            modifier = finalModifier,
            enabled = finalEnabled,
            textColor = contentColor,
            textAlignment = finalTextAlignment,
            border = border,
            surfaceColor = containerColor,
            text = text,
            textStyle = null,
            onClick = onClick,
            composer = composer,
            changed = (finalChanged and 0b1110) or ((finalChanged shr 9) and 0b1110000) or
                (finalChanged and 0b1110000000000) or ((finalChanged shl 12) and 0b1110000000000000000000) or
                ((finalChanged shl 6) and 0b1110000000000000000000000000),
            defaultMask = 128,
        )
    } else {
        composer.D()
    }
    var endRestartGroup = composer.b0()
    if (endRestartGroup != null) {
        endRestartGroup.d = { restartComposer: h_2, _: Int ->
            QaButton(finalModifier, finalStyle, text, finalTextAlignment, finalEnabled, finalColor, onClick, restartComposer, b2_2.h(changed or 0b1), defaultMask)
        }
    }
}

/**
 * Slots: modifier 1–3, enabled 4–6, textColor 7–9, textAlignment 10–12, border 13–15, surfaceColor
 * 16–18, text 19–21, textStyle 22–24, onClick 25–27. Only modifier and textStyle receive default
 * values.
 */
fun QaButtonTemplate(
    modifier: androidx.compose.ui.e_2?,
    enabled: Boolean,
    textColor: Long,
    textAlignment: androidx.compose.ui.a_2?,
    border: f_2?,
    surfaceColor: Long,
    text: String,
    textStyle: x_2?,
    onClick: () -> Unit,
    composer: h_2,
    changed: Int,
    defaultMask: Int,
) {
    var finalChanged = changed
    var finalModifier = modifier
    var finalTextStyle = textStyle
    val composer = composer.i(1501471422)
    // Collect the changed bits of every parameter the caller left undetermined.
    if (defaultMask and 0b1 != 0) {
        finalChanged = finalChanged or 0b110
    } else if ((changed and 0b1110) == 0) {
        finalChanged =
            finalChanged or if (composer.K(modifier)) 0b100 else 0b010
    }
    if (defaultMask and 0b10 != 0) {
        finalChanged = finalChanged or 0b110000
    } else if ((changed and 0b1110000) == 0) {
        finalChanged =
            finalChanged or if (composer.a(enabled)) 0b100000 else 0b010000
    }
    if (defaultMask and 0b100 != 0) {
        finalChanged = finalChanged or 0b110000000
    } else if ((changed and 0b1110000000) == 0) {
        finalChanged =
            finalChanged or if (composer.e(textColor)) 0b100000000 else 0b010000000
    }
    if (defaultMask and 0b1000 != 0) {
        finalChanged = finalChanged or 0b110000000000
    } else if ((changed and 0b1110000000000) == 0) {
        finalChanged =
            finalChanged or if (composer.K(textAlignment)) 0b100000000000 else 0b010000000000
    }
    if (defaultMask and 0b10000 != 0) {
        finalChanged = finalChanged or 0b110000000000000
    } else if ((changed and 0b1110000000000000) == 0) {
        finalChanged =
            finalChanged or if (composer.K(border)) 0b100000000000000 else 0b010000000000000
    }
    if (defaultMask and 0b100000 != 0) {
        finalChanged = finalChanged or 0b110000000000000000
    } else if ((changed and 0b1110000000000000000) == 0) {
        finalChanged =
            finalChanged or if (composer.e(surfaceColor)) 0b100000000000000000 else 0b010000000000000000
    }
    if (defaultMask and 0b1000000 != 0) {
        finalChanged = finalChanged or 0b110000000000000000000
    } else if ((changed and 0b1110000000000000000000) == 0) {
        finalChanged =
            finalChanged or if (composer.K(text)) 0b100000000000000000000 else 0b010000000000000000000
    }
    // Unlike the other slots, a defaulted textStyle gets 0b010 rather than 0b110, and composer.K
    // runs on textStyle only when its default bit is clear.
    if (changed and 0b1110000000000000000000000 == 0) {
        finalChanged =
            finalChanged or if (defaultMask and 0b10000000 == 0 && composer.K(textStyle)) {
                0b100000000000000000000000
            } else {
                0b10000000000000000000000
            }
    }
    if (defaultMask and 0b100000000 != 0) {
        finalChanged = finalChanged or 0b110000000000000000000000000
    } else if ((changed and 0b1110000000000000000000000000) == 0) {
        finalChanged =
            finalChanged or if (composer.x(onClick)) 0b100000000000000000000000000 else 0b10000000000000000000000000
    }
    // Skip the body when nothing changed and the composer allows skipping.
    if (finalChanged and 0b1011011011011011011011011011 != 0b10010010010010010010010010 || !composer.j()) {
        // The skip test covers nine slots. If bit 0 of the incoming changed is set and
        // composer.f0() is false, the passed modifier and textStyle are kept. Otherwise the
        // defaults are filled in. A defaulted textStyle has its slot cleared to zero on both
        // paths.
        composer.B0()
        if (changed and 0b1 != 0 && !composer.f0()) {
            composer.D()
            if (defaultMask and 0b10000000 != 0) {
                finalChanged = finalChanged and 0b1110000000000000000000000.inv()
            }
        } else {
            if (defaultMask and 0b1 != 0) {
                finalModifier = g0_2.d(androidx.compose.ui.e_2.a_2.c)
            }
            if (defaultMask and 0b10000000 != 0) {
                // button1 from LocalTypography replaces the passed textStyle only when defaultMask
                // bit 7 is set.
                finalTextStyle = composer.L(LocalTypography).button1
                finalChanged = finalChanged and 0b1110000000000000000000000.inv()
            }
        }
        composer.Z()
        val shape = e0.g_2.a(4)
        // Padded box that aligns the button text inside the surface.
        val content = androidx.compose.runtime.internal.a_2.b(composer, -1014396155, { innerComposer: h_2, innerChanged: Int ->
            if ((innerChanged and 0b1011) == 0b10 && innerComposer.j()) {
                innerComposer.D()
            } else {
                // The content runs unless innerChanged has bit 1 set with bits 0 and 3 clear and
                // innerComposer.j() is true. The Box gets a padding of 16 through PaddingKt.f, and
                // textAlignment is passed to BoxKt.c.
                val paddedModifier = PaddingKt.f(androidx.compose.ui.e_2.a_2.c, 16)
                innerComposer.u(733328855)
                val measurePolicy = BoxKt.c(textAlignment, false, innerComposer)
                innerComposer.u(-1323940314)
                val compositeKeyHash = innerComposer.G()
                val localMap = innerComposer.n()
                val nodeFactory = ComposeUiNode.Companion.b
                val materializer = s_2.b(paddedModifier)
                if (innerComposer.k() !is androidx.compose.runtime.d_2) {
                    androidx.compose.runtime.f_2.a()
                }
                innerComposer.B()
                if (innerComposer.f()) {
                    innerComposer.E(nodeFactory)
                } else {
                    innerComposer.o()
                }
                // The measure policy and localMap are written on both node paths. The composite
                // key hash is written only when innerComposer.f() is true or the stored value
                // differs from compositeKeyHash.
                e1_2.b(innerComposer, measurePolicy, ComposeUiNode.Companion.f)
                e1_2.b(innerComposer, localMap, ComposeUiNode.Companion.e)
                val setCompositeKeyHash = ComposeUiNode.Companion.i
                if (innerComposer.f() || innerComposer.v() != compositeKeyHash) {
                    androidx.compose.animation.c_2.w(compositeKeyHash, innerComposer, compositeKeyHash, setCompositeKeyHash)
                }
                android.support.v4.media.session.a_2.x(
                    0,
                    materializer,
                    androidx.compose.animation.a_2.i(innerComposer, "composer", innerComposer),
                    innerComposer,
                    2058660585,
                )
                // Enabled text uses textColor. Disabled text always uses onError from LocalColors
                // and ignores textColor. Both read finalTextStyle when the lambda runs.
                if (enabled) {
                    innerComposer.u(-977153357)
                    TextKt.b(
                        text, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        finalTextStyle, innerComposer, 0, 0, 65530,
                    )
                    innerComposer.J()
                } else {
                    innerComposer.u(-977153185)
                    TextKt.b(
                        text, null, innerComposer.L(LocalColors).onError.value.a, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, finalTextStyle, innerComposer, 0, 0, 65530,
                    )
                    innerComposer.J()
                }
                androidx.compose.animation.d_2.n(innerComposer)
            }
        })
        // Slot remapping for SurfaceKt.b: onClick moves from 25–27 to 1–3, modifier from 1–3 to
        // 4–6, enabled from 4–6 to 7–9, surfaceColor from 16–18 to 13–15, and border from 13–15 to
        // 19–21. The shape slot stays zero and the content slot is set by the constant at bits
        // 28–29.
        val shifted = finalChanged shl 3
        SurfaceKt.b(
            onClick, finalModifier, enabled, shape, surfaceColor, 0L, border, 0.0f, null, content, composer,
            ((finalChanged shr 24) and 0b1110) or 0b110000000000000000000000000000 or (shifted and 0b1110000) or
                (shifted and 0b1110000000) or ((finalChanged shr 3) and 0b1110000000000000) or
                ((finalChanged shl 6) and 0b1110000000000000000000),
            416,
        )
    } else {
        composer.D()
    }
    // The restart call passes finalModifier and finalTextStyle with the original defaultMask, so
    // they are replaced again unless the path taken when bit 0 of changed is set keeps them.
    var endRestartGroup = composer.b0()
    if (endRestartGroup != null) {
        endRestartGroup.d = { restartComposer: h_2, _: Int ->
            QaButtonTemplate(
                finalModifier,
                enabled,
                textColor,
                textAlignment,
                border,
                surfaceColor,
                text,
                finalTextStyle,
                onClick,
                restartComposer,
                b2_2.h(changed or 0b1),
                defaultMask,
            )
        }
    }
}
