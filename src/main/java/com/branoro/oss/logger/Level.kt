/*
 * Five log severities, from VERBOSE up to ERROR, passed to LogPrinter.
 */
package com.branoro.oss.logger

enum class Level { VERBOSE, DEBUG, INFO, WARNING, ERROR }
