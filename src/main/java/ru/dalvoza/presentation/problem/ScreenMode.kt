package ru.dalvoza.presentation.problem

/**
 * How the problem screen collects its answer: reasons with a comment and photos ([DEFAULT]), the
 * same with a "mark the problem" switch ([FLAG]), or photos taken with the camera only
 * ([CAMERA_ONLY], no gallery chooser).
 */
enum class ScreenMode { DEFAULT, FLAG, CAMERA_ONLY }
