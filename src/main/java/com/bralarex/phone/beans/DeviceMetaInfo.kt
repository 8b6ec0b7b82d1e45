/*
 * Groups a device's identity, app version and download address with its VoIP account settings.
 */
package com.bralarex.phone.beans

/**
 * Only maxDuration, the time limit, and phonePrefix may be null.
 */
data class DeviceMetaInfo(
    val name: String,
    val deviceNum: String,
    val schoolId: String,
    val groupId: String,
    val version: String,
    val apkAddr: String,

    val voipAccount:String,
    val voipPassword:String,
    val voipDomain:String,
    val voipUserName:String,
    val maxDuration:Long?,//时间上限
    val phonePrefix:String?,
)
