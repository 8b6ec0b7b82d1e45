/*
 * Declares no constructor parameters or properties, so every instance carries no data.
 */
package com.bralarex.phone.beans

class HeartBeatBean(
)
