/*
 * Draws a tappable rounded card for the current user, with a name line, an optional phone line and
 * a logout icon, all fed from one UserVm. Tapping the card calls userVm.onClick, while the icon
 * calls userVm.onLogoutClick, so the two actions stay separate. The only state the card keeps is
 * the remembered phone mask.
 */
package ru.dalvoza.customer.presentation.newprofile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dalvoza.customer.presentation.newprofile.presentation.UserVm
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.HSpacer
import ru.pridano.design.compose.VSpacer

@Composable
fun ProfileCard(
    userVm: UserVm,
    modifier: Modifier = Modifier
) = Surface(
    onClick = userVm.onClick,
    shape = RoundedCornerShape(12.dp),
    color = LocalNewColors.current.color5,
    shadowElevation = 12.dp,
    modifier = modifier
) {
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1F) gives the text column all the width left after the spacer and icon, so a long
        // name is cut with an ellipsis instead of pushing the logout button off the card.
        Column(
            modifier = Modifier.weight(1F)
        ) {
            // A blank name, including one made only of spaces, falls back to the guest string; any
            // other name is shown as it is.
            val name = userVm.nameSurname.let {
                if (it.isBlank()) {
                    stringResource(id = R.string.new_profile_guest)
                } else {
                    it
                }
            }

            Text(
                text = name,
                style = LocalNewTypography.current.body1Medium,
                color = LocalNewColors.current.color12,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // The phone line and its 4dp gap appear only when phoneNumber is not null.
            userVm.phoneNumber?.let { phoneNumber ->

                VSpacer(4.dp)

                // Keying remember on phoneNumber makes the mask run again only when the number
                // changes, not on every recomposition.
                val maskedPhone = remember(phoneNumber) { MoneyFormatter.applyMask(phoneNumber) }

                Text(
                    text = maskedPhone,
                    style = LocalNewTypography.current.caption1,
                    color = LocalNewColors.current.color13
                )
            }
        }

        HSpacer(16.dp)

        IconButton(onClick = userVm.onLogoutClick) {
            Icon(
                painter = painterResource(id = R.drawable.ic_exit),
                tint = Color.Unspecified,
                contentDescription = "logout button"
            )
        }
    }
}
