package com.bralarex.phone.beans

/**
 * Declares an empty class with no members, fields or behavior.
 */
class `DeviceInfo$$ExternalSyntheticBackport0`
