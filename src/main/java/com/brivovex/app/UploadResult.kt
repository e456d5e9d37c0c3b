/*
 * Holds counts from an upload. It counts as a success only with no error message and zero errors,
 * and its rate is 0.0 when nothing was counted.
 */
package com.brivovex.app

/**
 * 上传结果
 */
data class UploadResult(
    val successCount: Int = 0,
    val totalCount: Int = 0,
    val errorCount: Int = 0,
    val errorMessage: String? = null
) {
    val isSuccess: Boolean
        get() = errorMessage == null && errorCount == 0
    
    val successRate: Double
        get() = if (totalCount > 0) successCount.toDouble() / totalCount else 0.0
}
