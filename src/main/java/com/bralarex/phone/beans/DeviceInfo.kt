/*
 * Describes a registered device with a numeric school id and boolean status.
 */
package com.bralarex.phone.beans

data class DeviceInfo(
    val id: Int,
    val name: String,
    val deviceNum: String,
    val schoolId: Int,
    val groupId: String,
    val createTime: String,
    val updateTime: String,
    val status: Boolean
)
