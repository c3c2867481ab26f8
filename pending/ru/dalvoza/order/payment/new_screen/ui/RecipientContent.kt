package ru.dalvoza.order.payment.new_screen.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.g0_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseCard
import ru.pridano.design.compose.designsystem.BaseCardData
import ru.pridano.design.compose.designsystem.BaseIconType
import ru.pridano.design.compose.designsystem.QaCheckBox
import ru.pridano.design.compose.designsystem.attentionMessage
import ru.pridano.design.compose.designsystem.errorMessage

// Composable content for recipient section
@Composable
fun RecipientContent(
    state: RecipientState,
    modifier: Modifier = Modifier,
) {
    // animateContentSize smooths the height change when the error, guest block or button appears
    // or goes away.
    Column(
        g0_2.d(modifier)
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The title and description keep a tighter 10.dp gap than the 16.dp between sections.
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = stringResource(R.string.recipient_title),
                style = LocalNewTypography.current.headline,
                color = LocalNewColors.current.textPrimary,
            )

            Text(
                text = stringResource(R.string.recipient_title_description),
                style = LocalNewTypography.current.body,
                color = LocalNewColors.current.textSecondary,
            )
        }

        // The error banner sits between the title and the cards and adds a spacedBy(16.dp) gap
        // only while it is shown.
        if (state.showError) {
            errorMessage(
                errorMessage = stringResource(R.string.recipient_error),
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // With no recipient, neither the recipient card nor the "another person" checkbox is
            // shown, so the guest block can only appear if the flag was already set in state.
            state.recipient?.let { recipient ->
                BaseCard(
                    data = BaseCardData(
                        recipient.fullName,
                        recipient.contactInfo(),
                        null,
                        true,
                        null,
                        emptyList(),
                        true,
                        state.onRecipientMenuClick,
                    ),
                )

                QaCheckBox(
                    modifier = g0_2.d(Modifier),
                    label = stringResource(R.string.recipient_another_person),
                    checked = state.isAnotherPersonChecked,
                    onCheckedChange = state.onAnotherPersonCheckedChange,
                )
            }

            // The target pairs the checkbox flag with the guest, so both feed the animation; the
            // guest block is drawn only when the box is checked and a guest exists, and unchecking
            // hides it even if a guest is still set.
            updateTransition(
                targetState = state.isAnotherPersonChecked to state.guest,
                label = "Guest visibility",
            ).AnimatedContent(
                // Animate only when the guest card appears or disappears
                contentKey = { (guestChecked, guest) -> guestChecked && guest != null },
            ) { (guestChecked, guest) ->
                if (guestChecked && guest != null) {
                    // Card, spacer and attention message sit in one Column so they enter and leave
                    // as a single animated unit.
                    Column {
                        BaseCard(
                            data = BaseCardData(
                                guest.fullName,
                                guest.contactInfo(),
                                null,
                                true,
                                null,
                                emptyList(),
                                true,
                                state.onGuestMenuClick,
                            ),
                        )

                        VSpacer(8.dp)

                        attentionMessage(
                            attentionMessage = stringResource(R.string.recipient_info),
                        )
                    }
                }
            }
        }

        // The button slides in and out instead of jumping, and it takes no space while hidden.
        AnimatedVisibility(
            visible = state.isButtonVisible,
        ) {
            BaseButton(
                modifier = g0_2.d(Modifier),
                text = state.buttonText,
                style = BaseButtonStyle.FadedStyle,
                iconType = BaseIconType.FirstIconType,
                onClick = state.onButtonClick,
            )
        }
    }
}
