// Stand-in for the push SDK's log levels (com.onesignal.debug.LogLevel).
package com.onesignal.debug

/**
 * Only three levels; the real LogLevel also has NONE, FATAL, ERROR and INFO.
 */
enum class LogLevel { VERBOSE, DEBUG, WARN }
