package ru.dalvoza.review.ui

import androidx.fragment.app.Fragment

/** The in-app review screen, which a web page asks for (InAppReviewScreenFactory). */
class InAppReviewFragment : Fragment()
