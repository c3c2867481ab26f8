/*
 * Holds only the Source enum that ChoosePhotoActivity reads to choose between camera and gallery.
 */
package ru.dalvoza.presentation

import androidx.fragment.app.Fragment

/** The photo chooser's screen (ChoosePhotoActivity); [Source] says where the photo comes from. */
class ChoosePhotoFragment : Fragment() {

    enum class Source { CAMERA, GALLERY }
}
