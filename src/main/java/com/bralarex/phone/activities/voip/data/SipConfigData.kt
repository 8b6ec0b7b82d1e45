package com.bralarex.phone.activities.voip.data

/**
 * The device's SIP account: account (user name on the server), pwd, sip (domain, "host" or
 * "host:port") and userName (display name).
 */
data class SipConfigData(val account: String, val pwd: String, val sip: String, val userName: String)
