/*
 * Keeps two composable lambdas as single shared instances: `lambda-1` shows the about-shop string
 * as text, and `lambda-2` draws the export drawable as an icon.
 */
package ru.dalvoza.detail.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.pridano.customer.R

@Suppress("unused")
object `ComposableSingletons$ShopDetailScreenKt` {
  public val `lambda-1`: ComposableLambda =
      composableLambdaInstance(487049414, false, @Composable {
          Text(
            text = stringResource(R.string.shop_about_shop)
          )
      })

  public val `lambda-2`: ComposableLambda = composableLambdaInstance(315740345, false, @Composable {
    // With a null content description, accessibility services do not announce the icon, so it
    // serves only as decoration.
    Icon(
        painter = painterResource(id = R.drawable.ic_export),
        contentDescription = null,
    )
  })
}
