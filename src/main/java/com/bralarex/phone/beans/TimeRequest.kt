/*
 * Call record body with end time, start time, phone and hang-up reason strings.
 */
package com.bralarex.phone.beans

data class TimeRequest(
    val callEndTime: String,
    val callStartTime: String,
    val phone: String,
    val hangupReason: String
)
