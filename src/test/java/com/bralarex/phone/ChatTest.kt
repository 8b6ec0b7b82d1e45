/*
 * Checks the chat screen a student reaches from a bound home through a parent's row in the
 * contacts list: the message rows, sending text, voice recorded by holding a button, and the error
 * paths. WritingRecorder replaces Robolectric's MediaRecorder shadow only in the test that names
 * it in @Config. There a stopped recording leaves a file and the voice message is sent; in the
 * other test no file exists and the send reports it. All helpers read the lateinit activity set by
 * openChat, so openChat must run before list, input, row, send or touch. stored() reads back what
 * the backend kept, as sender/type/text strings.
 */
package com.bralarex.phone

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bralarex.phone.ui.ChatFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File

/** The microphone: Robolectric's recorder writes nothing; this one leaves a short file where the app records. */
@Implements(MediaRecorder::class)
class WritingRecorder : ShadowMediaRecorder() {
    @Implementation
    override fun stop() {
        super.stop()
        // Runs after the shadow's own stop and writes 64 zero bytes to the outputPath the app gave
        // the recorder, so the app finds a file there.
        File(outputPath).writeBytes(ByteArray(64))
    }
}

@RunWith(RobolectricTestRunner::class)
class ChatTest : AppTest() {
    /**
     * Set only by openChat; every view helper below throws an uninitialized-property error if it
     * is used before openChat.
     */
    private lateinit var activity: HomeActivity
    /**
     * A getter, not a stored value, so each use looks the view up in the fragment shown at that
     * moment.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.rv_messages)
    private val input get() = activity.findViewById<EditText>(R.id.et_message_input)

    private fun openChat() {
        activity = boundHome()
        openContacts(activity, "student_wang.png")
        // The second button (llt_2) of the first contact row opens the chat with that contact.
        tapContact(activity, 0, R.id.llt_2)
    }

    private fun row(i: Int): View {
        // RecyclerView binds holders only for laid-out positions, so the row is scrolled into view
        // and the list idles before the lookup; an unbound position returns null and fails on the
        // !!.
        list.scrollToPosition(i)
        idle(1)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Null when the view is hidden, so a check can tell a hidden label from an empty one.
     */
    private fun View.shownText(id: Int) = findViewById<TextView>(id).takeIf { it.isShown }?.text?.toString()
    /**
     * The resource id the drawable was made from, so the play and pause icons compare with
     * R.drawable ids.
     */
    private fun View.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId
    private fun click(view: View) = view.performClick().also { idle(1) }

    private fun send(text: String) {
        input.setText(text)
        click(activity.findViewById(R.id.btn_send))
    }

    private fun touch(action: Int, x: Float = 1f, y: Float = 1f) {
        // The event goes straight to the record button with zero down and event times; x and y are
        // passed through unchanged, which lets a move be aimed at a screen point as in the cancel
        // case.
        activity.findViewById<View>(R.id.btn_voice_record).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        idle(1)
    }

    /**
     * For example, the student's voice message reads "2/2/null": sender 2, type 2, and no text.
     */
    private fun stored() = backend.messages("王小明").map { "${it.senderType}/${it.msgType}/${it.text}" }

    @Test
    @Config(shadows = [WritingRecorder::class])
    fun listsMessagesAndSendsTextAndVoice() {
        // Every media source reports a 60 000 ms duration with no preparation delay, so the voice
        // row can start playing.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        openChat()
        // Parents' messages on the left (1), the student's on the right (2).
        assertEquals(listOf(1, 2, 1, 1), (0..3).map { list.adapter!!.getItemViewType(it) })
        assertEquals(listOf("好的，爸爸", "已读"), row(1).run { listOf(shownText(R.id.tv_message_content), shownText(R.id.tv_read_status)) })
        assertEquals("语音", row(2).shownText(R.id.tv_voice_duration))
        // Each tap on the voice container toggles the play icon: pause while playing, play once
        // stopped.
        click(row(2).findViewById(R.id.ll_voice_container))
        assertEquals(R.drawable.ic_pause_voice, row(2).icon(R.id.iv_voice_play))
        click(row(2).findViewById(R.id.ll_voice_container))
        assertEquals(R.drawable.ic_play_voice, row(2).icon(R.id.iv_voice_play))
        click(row(3).findViewById(R.id.iv_image_content))
        // single() also checks that the image preview is the only dialog showing.
        val preview = shownDialogs().single()
        click(preview.findViewById(R.id.iv_close))
        assertFalse(preview.isShowing)

        send("我今天很好")
        assertEquals("发送成功", lastToast())
        assertEquals("", input.text.toString())
        // The new message lands at adapter position 4, after the four rows already listed, and
        // starts out unread.
        assertEquals(listOf("我今天很好", "未读"), row(4).run { listOf(shownText(R.id.tv_message_content), shownText(R.id.tv_read_status)) })

        click(activity.findViewById(R.id.iv_switch_input_mode))
        assertFalse(input.isShown)
        touch(MotionEvent.ACTION_DOWN)
        assertEquals(listOf("00:00", "松开手发送消息"), listOf(R.id.tv_recording_time, R.id.tv_hint_text).map { activity.findViewById<TextView>(it).text.toString() })
        touch(MotionEvent.ACTION_UP)
        idle(1)
        // The last two stored messages are the text and then the voice message, both from sender
        // 2.
        assertEquals(listOf("2/1/我今天很好", "2/2/null"), stored().takeLast(2))
        assertEquals(2, list.adapter!!.getItemViewType(5))
        assertEquals("语音", row(5).shownText(R.id.tv_voice_duration))
        // Leaving with the recording overlay in place.
        activity.onBackPressed()
        idle(1)
        assertEquals("通讯录", activity.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun textRulesVoiceCancelAndErrors() {
        openChat()
        input.setText("   ")
        // A text of only spaces keeps the send button disabled.
        assertFalse(activity.findViewById<View>(R.id.btn_send).isEnabled)
        // 501 characters, one more than the limit the toast names.
        send("好".repeat(501))
        assertEquals("留言内容不能超过500字", lastToast())
        // Only the next call to this endpoint fails; after the failure the typed text stays in the
        // input.
        backend.failNext("message/sendMessage", 500, "服务器繁忙")
        send("你好")
        assertEquals(listOf("服务器繁忙", "你好"), listOf(lastToast(), input.text.toString()))

        click(activity.findViewById(R.id.iv_switch_input_mode))
        touch(MotionEvent.ACTION_DOWN)
        val cancel = activity.findViewById<TextView>(R.id.tv_cancel_button)
        val at = IntArray(2).also { cancel.getLocationOnScreen(it) }
        // getLocationOnScreen gives the cancel button's top-left corner; adding half its width and
        // height aims the move at its centre.
        touch(MotionEvent.ACTION_MOVE, at[0] + cancel.width / 2f, at[1] + cancel.height / 2f)
        assertEquals("松开手取消发送", activity.findViewById<TextView>(R.id.tv_hint_text).text.toString())
        touch(MotionEvent.ACTION_UP)
        assertEquals("已取消录音", lastToast())
        assertFalse(cancel.isShown)
        // Robolectric's recorder leaves no file: the send reports it.
        touch(MotionEvent.ACTION_DOWN)
        assertEquals("松开手发送消息", activity.findViewById<TextView>(R.id.tv_hint_text).text.toString())
        touch(MotionEvent.ACTION_UP)
        assertTrue(lastToast()!!.startsWith("文件不存在: "))
        // Still the four rows seen at the start: the cancelled recording and the missing file
        // stored nothing.
        assertEquals(4, stored().size)
        // The microphone allowed only after the button is released: nothing records.
        shadowOf(activity.application).denyPermissions(Manifest.permission.RECORD_AUDIO)
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_UP)
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Robolectric does not deliver the permission answer on its own, so the request's code and
        // permissions are handed back by hand.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle(1)
        assertFalse(activity.findViewById<View>(R.id.tv_recording_time).isShown)

        // A chat opened for another receiver sends to that one.
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.chatFragment, ChatFragment.newInstance(7).arguments)
        idle(1)
        send("你好")
        // The receiver id comes from the argument built by ChatFragment.newInstance(7).
        assertEquals(7L, backend.messages("王小明").last().receiverId)
    }
}
