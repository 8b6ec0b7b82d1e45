/*
 * Describes one chat message whose JSON keys use snake_case; each @SerializedName tells Gson which
 * key fills each camelCase property.
 */
package com.bralarex.phone.beans

import com.google.gson.annotations.SerializedName

/**
 * Read, message type and sender flags are Long codes; text, voice path and image path are
 * nullable, so a message may carry any of them.
 */
data class ChatMessage(
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("is_read")
    val isRead: Long,
    @SerializedName("msg_type")
    val msgType: Long,
    @SerializedName("sender_type")
    val senderType: Long,
    @SerializedName("text_content")
    val textContent: String?,
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("voice_path")
    val voicePath: String?,
    @SerializedName("image_path")
    val imagePath: String?,
    @SerializedName("message_id")
    val messageId:Long,
)
