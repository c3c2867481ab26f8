package ru.dalvoza.data.network

/** Made where a request is prepared: its stack trace tells where the failed request was built. */
internal class BreadcrumbException : Exception("request prepared here")
