/*
 * Lets a screen take a photo with a camera app or receive a picked image, then shrinks each image,
 * applies its EXIF rotation, writes it as a JPEG file and hands the files to a weakly held
 * listener. launchCamera creates the output file and stores its path and content uri in fields.
 * The capture branch of onActivityResult reads those fields back, so the host should call
 * onSaveInstanceState and pass that Bundle to the constructor to keep them across recreation.
 * Decoding and writing run in RxJava Singles on the computation scheduler, and their failures are
 * only logged. Listener callbacks arrive on that background thread, since no observeOn is applied.
 */
package ru.dalvoza.data.device

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.annotation.WorkerThread
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.ref.WeakReference
import ru.dalvoza.data.file.AndroidFileUtils
import timber.log.Timber

/**
 * The listener is held through a WeakReference, so once nothing else keeps it reachable, finished
 * results are dropped by the null-safe get().
 */
class MediaFilePicker(activity: FragmentActivity, listener: PickerListener?, savedInstanceState: Bundle?) {

    interface PickerListener {
        fun onFilesPicked(list: List<File?>)
    }

    private val activity: Activity
    private val listenerRef: WeakReference<PickerListener?>
    private val disposables = CompositeDisposable()

    private val mediaFileType: Int
    private val allowMultiple: Boolean = false

    /**
     * createOutputFile reads this on every call, so a change only affects files created
     * afterwards.
     */
    var useExternalStorage = false
    /**
     * When set, the camera intent is started from this fragment, so the result goes to that
     * fragment's onActivityResult; otherwise the activity starts it.
     */
    var fragment: Fragment? = null

    /**
     * Every createOutputFile call overwrites this with the newest file, and compressCapturedFile
     * reads it back.
     */
    private var currentFilePath: String? = null
    private var currentFileUri: Uri? = null

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled result returns here, leaving any created output file as it is.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            CAMERA_REQUEST_CODE -> {
                // compressCapturedFile relies on currentFilePath and currentFileUri, which
                // launchCamera set or the constructor restored.
                val disposable = Single.fromCallable { compressCapturedFile() }
                        .subscribeOn(Schedulers.computation())
                        .subscribe({ file ->
                            listenerRef.get()?.onFilesPicked(listOf(file))
                        }, { error ->
                            Timber.d(error)
                        })
                disposables += disposable
            }

            PICK_PHOTO_REQUEST_CODE -> {
                if (data == null) return

                try {
                    val uris = ArrayList<Uri?>()
                    // Each uri gets its own output file at the same index, and compressImages
                    // pairs them by that index.
                    val filesToSave = ArrayList<File>()
                    val clipData = data.clipData
                    if (allowMultiple && clipData != null) {
                        val count = clipData.itemCount
                        for (i in 0 until count) {
                            uris.add(clipData.getItemAt(i).uri)
                            filesToSave.add(createOutputFile())
                        }
                    }
                    else {
                        uris.add(data.data)
                        filesToSave.add(createOutputFile())
                    }
                    compressAndNotify(filesToSave, uris)
                } catch (e: IOException) {
                    Timber.d(e)
                }
            }
        }
    }

    /**
     * @param filesToSave contains empty files where the compressed files should be saved
     */
    private fun compressAndNotify(filesToSave: ArrayList<File>, uris: ArrayList<Uri?>) {
        // The same list is emitted after compressImages has written into it.
        val disposable = Single.fromCallable {
            compressImages(uris, filesToSave)
            return@fromCallable filesToSave
        }.subscribeOn(Schedulers.computation())
            .subscribe({ files ->
                listenerRef.get()?.onFilesPicked(files!!)
            }, { error ->
                Timber.d(error)
            })
        disposables += disposable
    }

    fun launchCamera() {
        val captureIntent = when (mediaFileType) {
            MEDIA_FILE_TYPE_PHOTO -> {
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            }
            MEDIA_FILE_TYPE_VIDEO -> {
                Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            }
            else -> {
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            }
        }

        // If the file can't be created, the camera is not launched and nothing reaches the
        // listener.
        val destination: File = try {
            createOutputFile()
        } catch (error: IOException) {
            return
        }

        // The authority must match a FileProvider declared under this name, or getUriForFile
        // throws.
        val authority = activity.applicationContext.packageName +".provider"
        currentFileUri = FileProvider.getUriForFile(activity, authority, destination)
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentFileUri)

        val outUri = currentFileUri;
        // Every app that can handle the capture intent gets read and write access to the uri so it
        // can write the photo; compressCapturedFile revokes this grant.
        val resInfoList = activity.packageManager.queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, outUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // With no app able to capture, nothing is started.
        if (captureIntent.resolveActivity(activity.packageManager) == null) {
            return
        }

        val fragment = this.fragment
        if (fragment != null) {
            fragment.startActivityForResult(captureIntent, CAMERA_REQUEST_CODE)
        }
        else activity.startActivityForResult(captureIntent, CAMERA_REQUEST_CODE)
    }

    private fun createOutputFile(): File {
        val file = AndroidFileUtils.createMediaFile(
            activity, when (mediaFileType) {
            MEDIA_FILE_TYPE_PHOTO -> AndroidFileUtils.MediaType.PHOTO
            MEDIA_FILE_TYPE_VIDEO -> AndroidFileUtils.MediaType.VIDEO
            else -> throw UnsupportedOperationException("mediaFileType is $mediaFileType")
            }, useExternalStorage
        )
        currentFilePath = file.absolutePath

        return file
    }

    /** Compresses the picked images into [filesToSave]; files whose source can't be opened are dropped. */
    @WorkerThread
    private fun compressImages(uris: ArrayList<Uri?>, filesToSave: ArrayList<File>) {
        for (i in 0 until uris.size) {
            try {
                // The uri is opened twice: once as a stream for the EXIF rotation and once as a
                // file descriptor for decoding.
                val inputStream = activity.contentResolver.openInputStream(uris[i]!!)!!
                val rotation = BitmapUtils.readExifRotation(inputStream)
                val fileDescriptor = checkNotNull(activity.contentResolver.openFileDescriptor(uris[i]!!, "r")?.fileDescriptor)
                var bitmap = BitmapUtils.compressBitmapFromFileDescriptor(fileDescriptor)
                // Both -1 (unknown or unreadable) and 0 skip rotation; for example, EXIF
                // orientation 6 gives 90, and the bitmap is turned 90 degrees.
                if (rotation > 0) {
                    bitmap = BitmapUtils.rotate(bitmap, rotation.toFloat())
                }
                BitmapUtils.save(bitmap, filesToSave[i])
                bitmap.recycle()
            } catch (e: FileNotFoundException) {
                filesToSave.removeAt(i)
            }
        }
    }

    /** Compresses the photo taken by the camera in place, applying its EXIF rotation. */
    private fun compressCapturedFile(): File {
        // The grant made in launchCamera is withdrawn before the file is read.
        activity.revokeUriPermission(currentFileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val file = File(currentFilePath)
        // A large photo is decoded with power-of-two subsampling: for 8000x6000 the halves are
        // 4000 and 3000, so scale becomes 2, then 1500 is below 2048 and the loop stops, giving
        // 4000x3000.
        var bitmap = BitmapUtils.compressBitmapFromFilePath(file.absolutePath)
        val rotation = BitmapUtils.readExifRotation(currentFilePath!!)
        if (rotation > 0) {
            // The rotated bitmap is a new object, so the decoded one is recycled right away.
            val rotated = BitmapUtils.rotate(bitmap, rotation.toFloat())
            bitmap.recycle()
            bitmap = rotated
        }
        // The JPEG at quality 85 replaces the camera's file at the same path, and that same File
        // is handed to the listener.
        BitmapUtils.save(bitmap, file)
        bitmap.recycle()
        return file
    }

    /** Puts the media type and the camera's output file and uri where the constructor reads them back. */
    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(EXTRA_CUR_MEDIA_FILE_TYPE, mediaFileType)
        outState.putString(EXTRA_CUR_FILE_PATH, currentFilePath)
        outState.putParcelable(EXTRA_CUR_FILE_URI, currentFileUri)
    }

    init {
        this.activity = activity
        this.listenerRef = WeakReference(listener)

        // Without saved state, or without this key, the type is photo; nothing else in the class
        // assigns it.
        mediaFileType = savedInstanceState?.getInt(EXTRA_CUR_MEDIA_FILE_TYPE, MEDIA_FILE_TYPE_PHOTO) ?: MEDIA_FILE_TYPE_PHOTO

        savedInstanceState?.let {
            currentFilePath = it.getString(EXTRA_CUR_FILE_PATH)
            currentFileUri = it.getParcelable(EXTRA_CUR_FILE_URI)
        }
    }

    companion object {
        /**
         * These codes are how onActivityResult tells a camera result from a pick result.
         */
        private const val CAMERA_REQUEST_CODE = 254
        private const val PICK_PHOTO_REQUEST_CODE = 255

        private const val MEDIA_FILE_TYPE_PHOTO = 1
        private const val MEDIA_FILE_TYPE_VIDEO = 2

        private const val EXTRA_CUR_MEDIA_FILE_TYPE = "EXTRA_CUR_MEDIA_FILE_TYPE"
        private const val EXTRA_CUR_FILE_PATH = "EXTRA_CUR_FILE_PATH"
        private const val EXTRA_CUR_FILE_URI = "EXTRA_CUR_FILE_URI"
    }

}
