/*
 * Pairs a parent name with that parent's phone number.
 */
package com.bralarex.phone.beans

data class ParentInfo(
    val parentName: String,
    val phoneNumber: String
)
