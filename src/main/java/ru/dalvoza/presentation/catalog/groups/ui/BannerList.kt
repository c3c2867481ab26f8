/*
 * Draws one category as a tappable rounded card that holds a full-width banner image 135 dp tall.
 * Tapping passes the category's value and name to the caller. The image is loaded through Glide,
 * with a placeholder drawable shown while it loads and if it fails.
 */
package ru.dalvoza.presentation.catalog.groups.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.request.RequestOptions
import com.skydoves.landscapist.components.imageComponent
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.placeholder.placeholder.PlaceholderPlugin
import ru.dalvoza.domain.catalog.CategoryGroups
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.customer.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BannerList(
    category: CategoryGroups,
    onItemClick: (categoryId: String, groupName: String) -> Unit,
    modifier: Modifier = Modifier
){
    // A null category.value reaches the callback as an empty string, so the callback never
    // receives null.
    Surface(
        onClick = { onItemClick(category.value ?: "", category.name) },
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = LocalNewColors.current.cardBackground,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {

            val density = LocalDensity.current

            // roundToPx is an extension on Density, so it needs this scope to turn dp into pixels
            // for Glide.
            with(density) {
                // On a density 2.0 screen the override asks Glide for 512 by 270 px, whatever
                // width fillMaxWidth gives the view. The same drawable serves as the loading
                // placeholder and, through PlaceholderPlugin.Failure, as the failure image.
                GlideImage(
                    imageModel = { category.image?.url },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(135.dp),
                    // Load the banner at its display size in pixels
                    requestOptions = {
                        RequestOptions()
                            .override(256.dp.roundToPx(), 135.dp.roundToPx())
                            .placeholder(R.drawable.bg_placeholder_product)
                    },
                    component = imageComponent {
                        +PlaceholderPlugin.Failure(painterResource(R.drawable.bg_placeholder_product))
                    },
                )
            }
        }
    }
}
