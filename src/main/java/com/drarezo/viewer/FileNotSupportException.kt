package com.drarezo.viewer

/**
 * No viewer can show files with this extension.
 */
class FileNotSupportException(val extension: String?) : Exception("File not supported: $extension")
