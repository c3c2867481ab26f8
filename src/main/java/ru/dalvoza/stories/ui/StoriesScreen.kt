/*
 * Renders the stories screen from ScreenState. Ready goes to a horizontal pager where each page is
 * one banner: images advance after their duration, videos advance when the player reports the end,
 * and moving on from the last page calls onComplete. The pager's current page drives everything.
 * It keys the effect that records history and times images, decides which page builds a video
 * player, and picks the action button's text and click target. showNext is the one way forward,
 * from both the image timer and the video end.
 */
package ru.dalvoza.stories.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.dalvoza.stories.presentation.Banner
import ru.dalvoza.stories.presentation.ScreenState
import ru.dalvoza.stories.presentation.VolumeState
import ru.pridano.customer.R
import ru.pridano.design.compose.QaLoader

/**
 * The stories screen (StoriesFragment): a loader, the error text with a retry button, or the
 * stories pager; the close button is always on top.
 */
@Composable
fun StoriesScreen(
    state: ScreenState,
    onCloseClick: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        when (state) {
            is ScreenState.Loading -> QaLoader(modifier = Modifier.align(Alignment.Center))
            is ScreenState.Error -> Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(text = stringResource(R.string.stories_error), color = Color.White)
                // The retry button calls the Error state's own onRetryClick.
                ActionButtonContent(
                    text = stringResource(R.string.stories_retry),
                    enabled = true,
                    onClick = state.onRetryClick,
                    modifier = Modifier.padding(top = 16.dp),
                )
            }
            is ScreenState.Ready -> StoriesPager(state)
        }
        IconButton(
            onClick = onCloseClick,
            modifier = Modifier.align(Alignment.TopEnd).padding(top = 16.dp).testTag("stories_close"),
        ) {
            closeIcon()
        }
    }
}

/**
 * One story a page: an image is shown for its duration, a video until it ends; then the next
 * page, or completion after the last. Each story shown is added to the history.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun StoriesPager(state: ScreenState.Ready) {
    // A negative selectedIndex opens page 0 (for example, -1 becomes 0); the page count lambda
    // reads banners.size.
    val pagerState = rememberPagerState(initialPage = state.selectedIndex.coerceAtLeast(0)) { state.banners.size }
    val scope = rememberCoroutineScope()
    // Null when there are no banners, since getOrNull(0) on an empty list gives null.
    val current = state.banners.getOrNull(pagerState.currentPage)

    // Keyed on the page, so a swipe cancels the old page's delay and its auto-advance before it
    // fires. Every time a page becomes current, revisits included, its id goes to onHistoryAddId.
    LaunchedEffect(pagerState.currentPage) {
        current ?: return@LaunchedEffect
        state.onHistoryAddId(current.id)
        // Videos do not wait here; StoryVideo's onEnded moves them on.
        if (current is Banner.Image) {
            delay(current.duration)
            showNext(pagerState, scope, state)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            when (val banner = state.banners[page]) {
                is Banner.Image -> GlideImage(
                    imageModel = { banner.image.url },
                    modifier = Modifier.fillMaxSize(),
                    loading = loaderLambda,
                    failure = errorTextLambda,
                )
                is Banner.Video -> if (page == pagerState.currentPage) {
                    // Only the current page builds a video, so neighbouring pages hold no player,
                    // and a page's video starts over when it becomes current again.
                    StoryVideo(
                        url = banner.url,
                        onEnded = { showNext(pagerState, scope, state) },
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }
        StoriesPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 24.dp),
        )
        val buttonName = current?.buttonName
        // Disabled with no text when the banner has no button name; a click sends the current
        // banner's id.
        ActionButtonContent(
            text = buttonName,
            enabled = buttonName != null,
            onClick = { current?.let { state.onBannerClick(it.id) } },
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(16.dp),
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun showNext(pagerState: PagerState, scope: CoroutineScope, state: ScreenState.Ready) {
    val next = pagerState.currentPage + 1
    // With 3 banners, page 1 scrolls to page 2, while page 2 gives next = 3, which is not below 3,
    // so onComplete is called.
    if (next < state.banners.size) {
        scope.launch { pagerState.animateScrollToPage(next) }
    } else {
        state.onComplete()
    }
}

/** A video story: plays once with sound on; the volume button mutes it. */
@Composable
private fun StoryVideo(url: String, onEnded: () -> Unit, modifier: Modifier) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on url: a new url gets a new player, prepared and set to play as soon as it is ready.
    val player = remember(url) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(url))
            prepare()
            playWhenReady = true
        }
    }
    var playerState by remember { mutableIntStateOf(Player.STATE_IDLE) }
    var soundState by remember { mutableStateOf<VolumeState>(VolumeState.VolumeOn()) }
    // Keyed on player, so the listener follows the player built for the current url.
    DisposableEffect(player) {
        val listener = PlaybackStateListener { newState ->
            playerState = newState
            // STATE_ENDED calls onEnded, which in StoriesPager is showNext.
            if (newState == Player.STATE_ENDED) onEnded()
        }
        PlayerViewContentRememberExoPlayerInstanceClosure(player, listener, lifecycleOwner).invoke(this)
    }
    PlayerViewContent(
        exoPlayerInstance = player,
        playerState = playerState,
        soundState = soundState,
        onVolumeClick = {
            soundState = if (soundState is VolumeState.VolumeOn) VolumeState.VolumeOff() else VolumeState.VolumeOn()
            player.volume = soundState.volume
        },
        modifier = modifier,
    )
}
