/*
 * Full-screen dialog that pages sideways through photos and videos passed in its arguments,
 * opening at a given position. The argument list goes to the presenter, which hands it back
 * through showPhotos. That method turns titled entries into video items and moves the pager, the
 * indicator and the player to the start position. A snap listener pauses the player while the list
 * scrolls and plays the video of the page it settles on. On dismiss, the first visible position
 * goes back to a visible target fragment as an activity result.
 */
package ru.dalvoza.presentation.photo

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import databinding.FragmentPreviewPhotoBinding
import app.player.ScreenPlayerController
import ru.dalvoza.design.PreviewIndicator
import ru.dalvoza.design.SnapPositionListener
import ru.dalvoza.design.ViewStateSwitcherFactory
import app.di7.ComponentHolder
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.PresenterDialogFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.model.PhotoSet
import ru.dalvoza.presentation.photo.PhotoListPresenterView as PhotoListView
import ru.dalvoza.presentation.model.VideoPreviewView
import ru.dalvoza.presentation.video.SnapOnScrollListener
import ru.pridano.customer.R
import session.ViewerSession

class PreviewPhotoFragment : PresenterDialogFragment<PhotoListPresenter>(),
    PhotoListView {

    /**
     * Bound from the fragment's view, so it works only while that view exists.
     */
    private val views by viewBinding(FragmentPreviewPhotoBinding::bind)
    private val adapter = DelegationAdapter()
    /**
     * Read once, on first use. If the arguments or the "photos" list are missing, the list is
     * empty and the indicator count is 0.
     */
    private val photos by lazy { arguments?.getParcelableArrayList<PhotoSet>("photos") ?: emptyList() }
    /**
     * Keyed by this fragment's hash code; its video is paused while the list scrolls.
     */
    private val player = ScreenPlayerController(hashCode().toString())
    /**
     * Set in onViewCreated before presenter.start, which is the first thing that can call
     * showLoading or showError.
     */
    private lateinit var viewStateSwitcher: ViewStateSwitcher
    private lateinit var previewIndicators: PreviewIndicator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_PhotoView_FloatingDialog)
    }

    override fun onAttach(context: Context) {
        // The presenter is created before super.onAttach, so it is in place for the base class's
        // attach step.
        presenter = PreviewPhotoPresenter(ComponentHolder.component.eventBus())
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_preview_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewStateSwitcher = ViewStateSwitcherFactory.create(views.vgContent)

        // The `!!` throws if the layout has no tvRetry. A retry runs getPhotos again, with the
        // same 1000 ms debounce used for the close button.
        requireView().findViewById<View>(R.id.tvRetry)!!.setOnClickListener(object : View.OnClickListener {
            var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                presenter.getPhotos()
            }
        })

        views.ivClose.setOnClickListener(object : View.OnClickListener {
            var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                // Dismissing leads to onDismiss below, which reports the current position.
                dismiss()
            }
        })

        val snapHelper = PagerSnapHelper()
        // The indicator reads the current page through the same snap helper that the list is
        // attached to below.
        previewIndicators = PreviewIndicator(views.rvPhotos, views.vgContent, snapHelper, R.id.sPreviewIndicatorAnchor)
        val context = requireContext()
        // The count comes from the argument list because the adapter has no items yet.
        previewIndicators.setCount(photos.size)
        val snapPositionListener = SnapPositionListener(previewIndicators)
        previewIndicators.scrollListener = snapPositionListener
        previewIndicators.recyclerView.addOnScrollListener(snapPositionListener)

        views.rvPhotos.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))

        // Both item click listeners are empty, so tapping a page does nothing.
        adapter.delegatesManager.addDelegate(
            PhotoAdapterDelegate(context, itemClickListener = { }))
        adapter
            .delegatesManager
            .addDelegate(
                VideoAdapter(
                    context = context,
                    glide = Glide.with(this),
                    playerStore = player,
                    itemClickListener = { }
                )
            )

        // While scrolling, this fragment's video is paused; once settled,
        // the item's videoUrl is played if it has one. Positions index the argument list, which
        // lines up with adapter items because showPhotos maps one to one.
        val scrollListener = SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL) { playback ->
            when {
                playback.isScrolling -> {
                    player.pause()
                }
                else -> {
                    // For example, settling on page 2 plays photos[2].title if that title is set.
                    // An index outside the list plays nothing.
                    val url = photos.getOrNull(playback.currentPlayItemPosition)?.title
                    if (url != null) {
                        player.play(url)
                    }
                }
            }
        }

        views.rvPhotos.adapter = adapter
        // Attaching the snap helper makes each fling stop on exactly one page.
        snapHelper.attachToRecyclerView(views.rvPhotos)
        views.rvPhotos.addOnScrollListener(scrollListener)

        // The list must be set before start, because start calls getPhotos, which reads the
        // lateinit photos.
        presenter.photos = photos
        presenter.start()
    }

    override fun onResume() {
        // On every resume, the dialog window is stretched to fill the screen. The layout is then
        // requested again so the pager measures at the new size.
        requireDialog().window?.apply {
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        views.rvPhotos.requestLayout()
        // The player is resumed here, paused in onPause and released only in onDestroy, so it
        // outlives a destroyed view.
        player.resume()
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onDestroyView() {
        ViewerSession.getInstance().reset()
        super.onDestroyView()
    }

    override fun showLoading() {
        viewStateSwitcher.showLoading()
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    override fun hideLoading() {
        // Hiding the loading state means showing the content.
        viewStateSwitcher.showContent()
    }

    override fun showPhotos(photos: List<PhotoSet>) {
        // A PhotoSet whose title is "v.mp4" becomes VideoPreviewView(videoUrl = "v.mp4") with a
        // thumbnail built from its url, title, description and scaledImages. An untitled PhotoSet
        // stays as it is, so positions still match the argument list.
        val list = photos.map {
            if (it.title != null)
                VideoPreviewView(
                    videoUrl = it.title,
                    thumbnail = ScaledImage(it.url, it.title, it.description, it.scaledImages)
                )
            else
                it
        }
        adapter.setItems(list)
        // getInt already returns 0 for a missing key. With position 3, the list scrolls to item 3,
        // the indicator selects 3, and item 3 plays at once if it is a video.
        views.rvPhotos.scrollToPosition(arguments?.getInt("position") ?: 0)
        previewIndicators.selectItem(arguments?.getInt("position") ?: 0, true)
        (list.getOrNull(arguments?.getInt("position") ?: 0) as? VideoPreviewView)?.let { player.play(it.videoUrl) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val targetFragment = targetFragment
        // The result is sent only to a target fragment that is currently visible.
        if (targetFragment != null && targetFragment.isVisible) {
            val layoutManager = views.rvPhotos.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // This may be -1 (NO_POSITION) if no item is visible.
                val position = layoutManager.findFirstVisibleItemPosition()
                val intent = Intent()
                    .putExtra("POSITION", position)
                targetFragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            }
        }
    }

    companion object {
        /**
         * These keys must match the literal "photos" and "position" read in the photos property
         * and in showPhotos.
         */
        const val PHOTOS_LIST = "photos"
        const val PHOTO_POSITION = "position"

        /** The preview of [photos] opened at [position]. */
        fun getInstance(position: Int, photos: List<Parcelable>): PreviewPhotoFragment = PreviewPhotoFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(PHOTOS_LIST, ArrayList(photos))
                putInt(PHOTO_POSITION, position)
            }
        }

        /** The position the preview was left at (the "POSITION" extra of its result), null without one. */
        fun getPhotoIndex(intent: Intent?): Int? =
            intent?.takeIf { it.hasExtra("POSITION") }?.getIntExtra("POSITION", 0)
    }
}
