package com.drarezo.favorites

/** A favourite picture could not be downloaded to be sent as a message. */
class ImageDownloadError(cause: Throwable) : Exception(cause)
