package spay.sdk.internal

/** Whether the order screen has come into view or gone from it. */
internal enum class PhotoPreviewDialogFactory { Appeared, Disappeared }
