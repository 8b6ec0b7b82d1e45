/*
 * Shows a chat conversation in a RecyclerView, putting each message in a left or right bubble
 * layout and filling in its text, voice or image content. The adapter owns the message list, and
 * the two inner view holders read it through their bound position. Both holder types share one
 * MediaPlayer and one currentPlayingPosition, so only one voice message plays at a time.
 * stopCurrentPlayback is the single teardown path: it releases the player, clears the playing
 * position and rebinds every row so each voice icon matches the new state.
 */
package com.bralarex.phone.adapters

import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.bralarex.phone.R
import com.bralarex.phone.beans.ChatMessage
import com.bralarex.phone.utils.ImagePreviewHelper

class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for all positions. The view holders only ever see entries from it through the
     * position passed into bind.
     */
    private val messages = mutableListOf<ChatMessage>()
    /**
     * The one player shared by every row. It is null whenever nothing is playing, and each new
     * playback creates a fresh instance.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Adapter position of the voice message now playing. -1 never matches a real position, so with
     * it no row shows the pause icon.
     */
    private var currentPlayingPosition = -1
    // Image preview helper
    private var imagePreviewHelper: ImagePreviewHelper? = null

    companion object {
        /**
         * Returned by getItemViewType and switched on in onCreateViewHolder. Only these two values
         * are ever produced, so the else branch there is not reached.
         */
        private const val VIEW_TYPE_LEFT = 1
        private const val VIEW_TYPE_RIGHT = 2
    }

    override fun getItemViewType(position: Int): Int {
        // senderType 2 is shown on the right, everything else on the left
        return if (messages[position].senderType == 2L) VIEW_TYPE_RIGHT else VIEW_TYPE_LEFT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_LEFT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_message_left, parent, false)
                LeftMessageViewHolder(view)
            }
            VIEW_TYPE_RIGHT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_message_right, parent, false)
                RightMessageViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type: $viewType")
        }
    }

    /**
     * Passes the position into bind so the voice rows can compare it with currentPlayingPosition
     * and capture it in their click listeners.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        when (holder) {
            is LeftMessageViewHolder -> holder.bind(message, position)
            is RightMessageViewHolder -> holder.bind(message, position)
        }
    }

    override fun getItemCount(): Int = messages.size

    fun setImagePreviewHelper(helper: ImagePreviewHelper?) {
        imagePreviewHelper = helper
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to newMessages are not
     * seen. The full refresh rebinds every row, but it leaves any playback running.
     */
    fun setMessages(newMessages: List<ChatMessage>) {
        messages.clear()
        messages.addAll(newMessages)
        notifyDataSetChanged()
    }

    /**
     * Appends at the end and notifies only that slot; with 5 messages already present, the new one
     * lands at position 5.
     */
    fun addMessage(message: ChatMessage) {
        messages.add(message)
        notifyItemInserted(messages.size - 1)
    }

    /**
     * Stops only if playing, then resets and releases, so the native player is freed every time.
     * This is also the completion, error and exception handler for playVoice.
     */
    fun stopCurrentPlayback() {
        mediaPlayer?.apply {
            if (isPlaying) {
                stop()
            }
            reset()
            release()
        }
        // Nulling the field makes the next playVoice build a new player rather than reuse a
        // released one.
        mediaPlayer = null
        currentPlayingPosition = -1
        // Notify adapter to update UI immediately
        notifyDataSetChanged()
    }

    /**
     * Caches the child views of the left bubble layout once, so bind only sets values on them.
     */
    inner class LeftMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        private val tvUserName: TextView = itemView.findViewById(R.id.tv_user_name)
        private val tvMessageContent: TextView = itemView.findViewById(R.id.tv_message_content)
        private val llVoiceContainer: LinearLayout = itemView.findViewById(R.id.ll_voice_container)
        private val ivVoicePlay: ImageView = itemView.findViewById(R.id.iv_voice_play)
        private val tvVoiceDuration: TextView = itemView.findViewById(R.id.tv_voice_duration)
        private val ivImageContent: ImageView = itemView.findViewById(R.id.iv_image_content)
        private val tvMessageTime: TextView = itemView.findViewById(R.id.tv_message_time)
        private val tvReadStatus: TextView = itemView.findViewById(R.id.tv_read_status)

        fun bind(message: ChatMessage, position: Int) {
            // Set user name
            tvUserName.text = message.userName
            
            // Set message time
            tvMessageTime.text = message.createdAt
            
            // Set read status
            if (message.isRead == 1L) {
                // An isRead of 1 gets this label and background; any other value, including 0,
                // falls to the else branch.
                tvReadStatus.text = "已读"
                tvReadStatus.setBackgroundResource(R.drawable.bg_read_status_read)
            } else {
                tvReadStatus.text = "未读"
                tvReadStatus.setBackgroundResource(R.drawable.bg_read_status_unread)
            }

            // Hide all content views first
            tvMessageContent.visibility = View.GONE
            // Holders are recycled across message types, so a row that last showed an image must
            // not keep it visible when rebound as text.
            llVoiceContainer.visibility = View.GONE
            ivImageContent.visibility = View.GONE

            // Show content based on message type
            when (message.msgType) {
                // A msgType other than 1, 2 or 3 leaves all three content views hidden, so only
                // the name, time and read status show.
                1L -> { // Text
                    tvMessageContent.visibility = View.VISIBLE
                    // A null text is shown as an empty bubble rather than the string "null".
                    tvMessageContent.text = message.textContent ?: ""
                }
                2L -> { // Voice
                    llVoiceContainer.visibility = View.VISIBLE
                    tvVoiceDuration.text = "语音"
                    // A rebind after stopCurrentPlayback resets this icon to play unless this row
                    // is the one playing.
                    updateVoicePlayIcon(position)
                    // The listener captures this bind's message and position; each rebind replaces
                    // it with fresh values.
                    llVoiceContainer.setOnClickListener {
                        playVoice(message, position)
                    }
                }
                3L -> { // Image
                    ivImageContent.visibility = View.VISIBLE
                    loadImage(message.imagePath)
                }
            }
        }

        private fun loadImage(imagePath: String?) {
            // A null, empty or whitespace path skips the network load and uses the fallback branch
            // below.
            if (!imagePath.isNullOrBlank()) {
                val imageLoader: ImageLoader = Coil.imageLoader(ivImageContent.context)
                val request = ImageRequest.Builder(ivImageContent.context)
                    .data(imagePath)
                    .target(ivImageContent)
                    .crossfade(true)
                    .placeholder(R.drawable.contacts_icon)
                    .error(R.drawable.contacts_icon)
                    .build()
                // The load is asynchronous. The placeholder shows until it finishes, and the same
                // icon stays if the load fails.
                imageLoader.enqueue(request)
                
                // Add click listener to preview image
                ivImageContent.setOnClickListener {
                    // Does nothing if no helper has been set through setImagePreviewHelper.
                    imagePreviewHelper?.showPreview(imagePath)
                }
            } else {
                ivImageContent.setImageResource(R.drawable.contacts_icon)
                // Clears the listener so a recycled view cannot open the preview of an image from
                // an earlier bind.
                ivImageContent.setOnClickListener(null)
            }
        }

        private fun updateVoicePlayIcon(position: Int) {
            // Called from bind and from playVoice, so the tapped row switches to pause at once,
            // before the full refresh from any later stop.
            if (currentPlayingPosition == position) {
                ivVoicePlay.setImageResource(R.drawable.ic_pause_voice)
            } else {
                ivVoicePlay.setImageResource(R.drawable.ic_play_voice)
            }
        }

        private fun playVoice(message: ChatMessage, position: Int) {
            // A voice message with no usable path ignores taps entirely.
            if (message.voicePath.isNullOrBlank()) return

            // If already playing, stop it
            if (currentPlayingPosition == position) {
                // Tapping the playing row works as a toggle: with position 4 playing, a tap on 4
                // stops it and returns without starting again.
                stopCurrentPlayback()
                return
            }

            // Stops whatever another row was playing, then claims the slot. With 1 playing and 4
            // tapped, the stop resets the position to -1 before it becomes 4.
            stopCurrentPlayback()
            currentPlayingPosition = position
            updateVoicePlayIcon(position)

            mediaPlayer = MediaPlayer()
            mediaPlayer!!.apply {
                setOnCompletionListener {
                    stopCurrentPlayback()
                }
                // Returning true marks the error as handled, so the player does not also call the
                // completion listener.
                setOnErrorListener { _, _, _ ->
                    stopCurrentPlayback()
                    true
                }
                try {
                    // The prefix check also matches https. Remote sources prepare asynchronously
                    // and start in the prepared callback. Local files prepare synchronously on the
                    // calling thread before start.
                    if (message.voicePath!!.startsWith("http")) {
                        setDataSource(message.voicePath)
                        prepareAsync()
                        setOnPreparedListener { start() }
                    } else {
                        setDataSource(message.voicePath)
                        prepare()
                        start()
                    }
                } catch (e: Exception) {
                    // Any setup failure, such as an unreadable path, clears the player and the
                    // position, so the row falls back to the play icon.
                    e.printStackTrace()
                    stopCurrentPlayback()
                }
            }
        }
    }

    /**
     * Mirrors LeftMessageViewHolder line for line and differs only in the inflated layout. Any
     * change to binding or playback must be made in both holders.
     */
    inner class RightMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        private val tvUserName: TextView = itemView.findViewById(R.id.tv_user_name)
        private val tvMessageContent: TextView = itemView.findViewById(R.id.tv_message_content)
        private val llVoiceContainer: LinearLayout = itemView.findViewById(R.id.ll_voice_container)
        private val ivVoicePlay: ImageView = itemView.findViewById(R.id.iv_voice_play)
        private val tvVoiceDuration: TextView = itemView.findViewById(R.id.tv_voice_duration)
        private val ivImageContent: ImageView = itemView.findViewById(R.id.iv_image_content)
        private val tvMessageTime: TextView = itemView.findViewById(R.id.tv_message_time)
        private val tvReadStatus: TextView = itemView.findViewById(R.id.tv_read_status)

        /**
         * Uses the same rules as the left holder: the read label, hiding every content view before
         * showing the one matching msgType, and capturing position in the voice listener.
         */
        fun bind(message: ChatMessage, position: Int) {
            // Set user name
            tvUserName.text = message.userName
            
            // Set message time
            tvMessageTime.text = message.createdAt
            
            // Set read status
            if (message.isRead == 1L) {
                tvReadStatus.text = "已读"
                tvReadStatus.setBackgroundResource(R.drawable.bg_read_status_read)
            } else {
                tvReadStatus.text = "未读"
                tvReadStatus.setBackgroundResource(R.drawable.bg_read_status_unread)
            }

            // Hide all content views first
            tvMessageContent.visibility = View.GONE
            // Same reset as the left holder, needed because this holder is recycled across text,
            // voice and image rows.
            llVoiceContainer.visibility = View.GONE
            ivImageContent.visibility = View.GONE

            // Show content based on message type
            when (message.msgType) {
                1L -> { // Text
                    tvMessageContent.visibility = View.VISIBLE
                    tvMessageContent.text = message.textContent ?: ""
                }
                2L -> { // Voice
                    llVoiceContainer.visibility = View.VISIBLE
                    tvVoiceDuration.text = "语音"
                    updateVoicePlayIcon(position)
                    llVoiceContainer.setOnClickListener {
                        playVoice(message, position)
                    }
                }
                3L -> { // Image
                    ivImageContent.visibility = View.VISIBLE
                    loadImage(message.imagePath)
                }
            }
        }

        /**
         * Uses the same Coil request and fallback as the left holder, including clearing the
         * preview listener when the path is blank.
         */
        private fun loadImage(imagePath: String?) {
            if (!imagePath.isNullOrBlank()) {
                val imageLoader: ImageLoader = Coil.imageLoader(ivImageContent.context)
                val request = ImageRequest.Builder(ivImageContent.context)
                    .data(imagePath)
                    .target(ivImageContent)
                    .crossfade(true)
                    .placeholder(R.drawable.contacts_icon)
                    .error(R.drawable.contacts_icon)
                    .build()
                imageLoader.enqueue(request)
                
                // Add click listener to preview image
                ivImageContent.setOnClickListener {
                    imagePreviewHelper?.showPreview(imagePath)
                }
            } else {
                ivImageContent.setImageResource(R.drawable.contacts_icon)
                ivImageContent.setOnClickListener(null)
            }
        }

        private fun updateVoicePlayIcon(position: Int) {
            if (currentPlayingPosition == position) {
                ivVoicePlay.setImageResource(R.drawable.ic_pause_voice)
            } else {
                ivVoicePlay.setImageResource(R.drawable.ic_play_voice)
            }
        }

        /**
         * Shares mediaPlayer and currentPlayingPosition with the left holder. Starting here stops
         * a message playing in a left row, and the reverse holds too.
         */
        private fun playVoice(message: ChatMessage, position: Int) {
            if (message.voicePath.isNullOrBlank()) return

            // If already playing, stop it
            if (currentPlayingPosition == position) {
                stopCurrentPlayback()
                return
            }

            stopCurrentPlayback()
            currentPlayingPosition = position
            updateVoicePlayIcon(position)

            mediaPlayer = MediaPlayer()
            mediaPlayer!!.apply {
                setOnCompletionListener {
                    stopCurrentPlayback()
                }
                setOnErrorListener { _, _, _ ->
                    stopCurrentPlayback()
                    true
                }
                try {
                    // Remote paths prepare asynchronously and local ones block until prepared, the
                    // same as in the left holder.
                    if (message.voicePath!!.startsWith("http")) {
                        setDataSource(message.voicePath)
                        prepareAsync()
                        setOnPreparedListener { start() }
                    } else {
                        setDataSource(message.voicePath)
                        prepare()
                        start()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    stopCurrentPlayback()
                }
            }
        }
    }
}
