/*
 * Message send body; Gson writes each property under its annotated snake_case name.
 */
package com.bralarex.phone.beans

import com.google.gson.annotations.SerializedName

/**
 * Only the three content fields may be null; receiverId and msgType are always set.
 */
data class SendMessageRequest(
    @SerializedName("receiver_id") val receiverId: Long,
    @SerializedName("msg_type") val msgType: Int,
    @SerializedName("text_content") val textContent: String?,
    @SerializedName("voice_path") val voicePath: String?,
    @SerializedName("image_path") val imagePath: String?
)
