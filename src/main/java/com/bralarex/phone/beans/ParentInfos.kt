/*
 * Holds a minutes count and a parent list that may be null.
 */
package com.bralarex.phone.beans

data class ParentInfos(
    val minutes: Int,
    val parentList: List<ParentInfo>?,
)
