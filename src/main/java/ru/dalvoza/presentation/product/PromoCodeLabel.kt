/*
 * Android view that hosts a Compose promo-code label. Assigning text.value recomposes Content,
 * which draws nothing for an empty string and otherwise renders PromoCodeLabelScreen.
 */
package ru.dalvoza.presentation.product

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalColors
import ru.dalvoza.presentation.ui.LocalTypography
import ru.pridano.customer.R

class PromoCodeLabel constructor(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {

    val text = mutableStateOf("")

    @Composable
    override fun Content() {
        if (text.value.isEmpty()) {
            return
        }
        PromoCodeLabelScreen(promoCode = text.value)
    }

}

@Composable
fun PromoCodeLabelScreen(
    promoCode : String
){

    // One vertically centred row: an accent-tinted icon, the fixed applied-label string in the
    // background colour, then the code in the accent colour.
    Row (verticalAlignment = Alignment.CenterVertically){
        Icon(painter = painterResource(id = R.drawable.ic_promo_code), contentDescription = null, tint = LocalColors.current.accent1)
        // padding(4.dp) adds 4 dp on each side of the empty Spacer, so each gap between neighbours
        // is 8 dp.
        Spacer(modifier = Modifier.padding(4.dp))
        Text(text = stringResource(id = R.string.promo_code_applied),
            style = LocalTypography.current.header4, color = LocalColors.current.background)
        Spacer(modifier = Modifier.padding(4.dp))
        Text(text = promoCode,
            style = LocalTypography.current.header4, color = LocalColors.current.accent1)
    }

}
