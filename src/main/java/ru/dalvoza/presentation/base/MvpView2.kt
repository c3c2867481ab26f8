package ru.dalvoza.presentation.base

/** Marker for views that are attached to a [BasePresenter2]. */
interface MvpView2
