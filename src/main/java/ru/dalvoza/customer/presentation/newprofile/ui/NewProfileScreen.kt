/*
 * Renders the profile screen for one of three states: a loading placeholder, an error view with
 * retry, or the ready content. NewProfileScreen picks the branch, and ReadyState builds a
 * pull-to-refresh box. Inside it, a scrollable column animates a profile card in and out, nests an
 * animated bonus card under it, and lists navigation groups, with the refresh indicator drawn on
 * top. All data and callbacks come from the passed ScreenState, so refreshing and retrying are
 * driven by whoever produces that state.
 */
package ru.dalvoza.customer.presentation.newprofile.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import ru.dalvoza.customer.presentation.newprofile.presentation.ScreenState
import ru.dalvoza.navgroup.NavGroupsContent
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.design.BonusCard
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.VSpacer

@Composable
internal fun NewProfileScreen(
    state: ScreenState,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LocalNewColors.current.color0)
    ) {
        when (state) {
            is ScreenState.Loading -> {
                // The loading placeholder repeats the parent's background colour, so the screen
                // looks the same behind the spinner.
                QaLoadingScreenState(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalNewColors.current.color0)
                )
            }

            is ScreenState.Ready -> ReadyState(
                state = state
            )

            is ScreenState.Error -> {
                // Retry is delegated entirely to the callback carried in the error state.
                QaErrorScreenState(
                    throwable = state.error,
                    onRetryClick = state.onRetryClick
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
@Composable
fun ReadyState(
    state: ScreenState.Ready,
    modifier: Modifier = Modifier
) {
    // The indicator stays visible while isRefreshing is true, so the state producer must reset it
    // to end the refresh.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = state.onRefreshRequest
    )
    // A Box lets the refresh indicator overlay the scrolling content instead of pushing it down.
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        // The scrollable column sends nested scroll events to the pullRefresh modifier on its
        // parent, which is what makes the pull gesture work.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Content is keyed by presence only, so the transition runs when data appears or disappears
            updateTransition(targetState = state.userVm, label = "User Card").AnimatedContent(
                transitionSpec = {
                    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Down) togetherWith
                        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Up)
                },
                contentKey = { it != null }
            ) { userVm ->
                if (userVm == null) {
                    // 48 minus 16 gives 32dp, and with the 16dp padding around the nav groups
                    // below, the gap totals 48dp, matching the profile card's top padding.
                    VSpacer(48.dp - 16.dp)
                } else {
                    Column {
                        // zIndex(1f) draws the card above its siblings in this column, such as the
                        // bonus card when they overlap during animation.
                        ProfileCard(
                            userVm = userVm,
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(top = 48.dp)
                                .zIndex(1f)
                        )
                        // This nested transition uses the default animation spec and, like the
                        // outer one, runs only when the bonus card appears or disappears.
                        updateTransition(targetState = state.bonusCardVm, label = "Bonus Card").AnimatedContent(
                            contentKey = { it != null }
                        ) { bonusCardVm ->
                            if (bonusCardVm == null) {
                                // A zero-height spacer gives the animation an empty target when
                                // there is no bonus card.
                                VSpacer(0.dp)
                            } else {
                                BonusCard(bonusCardVm)
                            }
                        }
                    }
                }

            }

            NavGroupsContent(
                groups = state.navigationEntries,
                modifier = Modifier.padding(16.dp)
            )
        }
        // Declared after the column, the indicator draws above the content at the top centre.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)

        )
    }
}
