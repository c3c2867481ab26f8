package ru.dalvoza.presentation.ui

import androidx.compose.runtime.c
import androidx.compose.ui.graphics.Color

internal val LocalNewColors = c {
    // Everything but isDark is positional, so adding or removing a value moves every later color
    // onto another parameter. Alpha sits in the top byte: 0x99222222 is 0x222222 at 153/255, about
    // 60%.
    QaNewColors(
        Color(0xFFFF4611),
        Color(0xFFEC3602),
        Color(0x0FFF4611),
        Color(0xFF0078D4),
        Color(0xFFF6F6F6),
        Color(0xFFFFFFFF),
        Color(0xFFF6F6F6),
        Color(0xFFEAEAEA),
        Color(0xFF222222),
        Color(0x99222222),
        Color(0xFFD9D9D9),
        Color(0x4D000000),
        Color(0xFF000000),
        Color(0xFF999999),
        Color(0xFFD6D6D6),
        Color(0xFFFFFFFF),
        Color(0xFFBDBDBD),
        Color(0xFF222222),
        Color(0xFF7A7A7A),
        Color(0xFFBDBDBD),
        Color(0xFFFFFFFF),
        Color(0xFFFF4611),
        Color(0xFF000000),
        Color(0xFFA9A9A9),
        Color(0x00E5F1FF),
        Color(0xFF00B775),
        Color(0xFFCCF1E3),
        Color(0xFFF42D2D),
        Color(0xFFFFECEC),
        Color(0xFFF8C623),
        Color(0xFFFEF7DE),
        Color(0xFFEFEFEF),
        Color(0xFF00B775),
        Color(0xFFCCF1E3),
        Color(0xFFDB4437),
        Color(0xFFF8DAD7),
        Color(0xFFF8C623),
        Color(0xFFDB4437),
        Color(0xFF7B61FF),
        isDark = true
    )
}
