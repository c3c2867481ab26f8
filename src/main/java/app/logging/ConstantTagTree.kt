package app.logging

import logging.ErrorReporter

/**
 * An error logger that writes every message under one fixed tag.
 */
class ConstantTagTree(tag: String) : ErrorReporter.ErrorLogger(tag)
