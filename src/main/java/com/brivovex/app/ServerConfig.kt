/*
 * DifyClient and EventTrackingApiClient read these as default constructor arguments, so a change
 * applies to clients built afterwards. Tests reassign trackingBaseUrl.
 */
package com.brivovex.app

/**
 * The servers that the app talks to. The defaults point at the stand-ins in stubs/ on this
 * machine; a build for real servers, or a test, sets them here.
 */
object ServerConfig {
    var difyBaseUrl = "http://127.0.0.1:8089"
    var difyApiKey = "app-local-stand-in"
    var trackingBaseUrl = "http://127.0.0.1:8090"
}
