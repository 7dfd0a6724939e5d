// Stand-in for the attribution SDK's log levels (com.adjust.sdk.LogLevel).
package com.adjust.sdk

/**
 * Only three levels; the real LogLevel also has WARN, ERROR, ASSERT and SUPPRESS.
 */
enum class LogLevel { VERBOSE, DEBUG, INFO }
