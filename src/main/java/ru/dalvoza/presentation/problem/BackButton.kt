package ru.dalvoza.presentation.problem

/** The problem screen's up button: a cross (closes a flow) or an arrow (one step back). */
enum class BackButton { CLOSE, BACK }
