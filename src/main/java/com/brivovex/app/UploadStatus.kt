/*
 * Upload pass states. UploadLogsActivity shows progress only during Checking and Uploading, and
 * tests expect Completed, Failed or Idle afterwards.
 */
package com.brivovex.app

/**
 * Where AutoUploadService's upload pass stands.
 */
sealed class UploadStatus {
    object Idle : UploadStatus()
    object Checking : UploadStatus()
    data class Uploading(val count: Int) : UploadStatus()
    data class Completed(val successCount: Int, val totalCount: Int) : UploadStatus()
    data class Failed(val message: String) : UploadStatus()
}
