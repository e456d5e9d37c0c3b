/*
 * A timestamped, leveled log line. UploadLogsActivity prints the level's name beside the formatted
 * time.
 */
package com.brivovex.app

/**
 * One line of AutoUploadService's upload log.
 */
data class UploadLog(
    val timestamp: Long,
    val level: Level,
    val message: String
) {
    enum class Level { INFO, SUCCESS, WARNING, ERROR }
}
