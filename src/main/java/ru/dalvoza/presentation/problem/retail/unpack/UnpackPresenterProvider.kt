package ru.dalvoza.presentation.problem.retail.unpack

/** Holds the shipping-unpack presenter's factory (ReturnsUnpackProvider's `unpackPresenter`). */
class UnpackPresenterProvider(val factory: UnpackPresenterFactory)
