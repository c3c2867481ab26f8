/*
 * Holds a composable that draws the bonus card area inside an animated content scope. It draws
 * nothing when the card model is null. Otherwise it draws an inset box holding a clickable surface
 * with only its bottom corners rounded. The surface stacks a barcode of the card number above the
 * bonus card. Tapping the surface runs the card's onClick, while the barcode gets onDetails.
 */
package ru.dalvoza.customer.presentation.newprofile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.dalvoza.design.BarcodeImage
import ru.dalvoza.design.BonusCard
import ru.dalvoza.design.BonusCardViewModel

object ComposableSingletonsNewProfileScreenKt {
    @JvmField
    val `lambda-1`: @Composable AnimatedContentScope.(BonusCardViewModel?) -> Unit = { bonusCardVm ->
        if (bonusCardVm != null) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(horizontal = 12.dp),
            ) {
                Surface(
                    onClick = bonusCardVm.onClick,
                    shape = RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp),
                    color = Color(0xFFFF000D),
                ) {
                    Column {
                        BarcodeImage(
                            bonusCardVm.cardNumber,
                            bonusCardVm.onDetails,
                            Modifier.padding(horizontal = 16.dp),
                        )
                        BonusCard(bonusCardVm)
                    }
                }
            }
        }
    }
}
