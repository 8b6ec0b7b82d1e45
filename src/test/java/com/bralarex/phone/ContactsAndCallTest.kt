package com.bralarex.phone

import android.Manifest
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.bralarex.phone.activities.main.viewmodels.SharedMainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import org.linphone.core.Call
import java.time.Duration

/** Contacts as a student reaches them from home: the handset lifted, the camera seeing the photo. */
fun AppTest.openContacts(activity: HomeActivity, photo: String) {
    // The picture is set before the handset is lifted, so any capture made after the lift sees
    // this photo.
    cameraSees(photo)
    activity.liftHandset()
    val loading = ViewModelProvider(activity)[SharedMainViewModel::class.java].pageLoading
    // Both conditions are needed: the contacts page can be shown while loading is still true and
    // its list is still empty.
    waitFor { activity.at() == R.id.contactsFragment && loading.value == false }
    idle(1)
}

/** The latest toast's text, also for ToastUtils' toasts, which carry it in their own view. */
fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    ?: ShadowToast.getTextOfLatestToast()

fun AppTest.tapContact(activity: HomeActivity, index: Int, button: Int) {
    // getChildAt counts the row views now attached, not adapter positions, so index works only for
    // rows on screen.
    activity.findViewById<RecyclerView>(R.id.rv_list).getChildAt(index).findViewById<View>(button).performClick()
    idle(1)
}

@RunWith(RobolectricTestRunner::class)
class ContactsAndCallTest : AppTest() {
    private lateinit var activity: HomeActivity
    private val core get() = FamilyPhoneApplication.coreContext.core
    private val audio get() = activity.getSystemService(AudioManager::class.java)

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = activity.findViewById<View>(id).performClick().also { idle(1) }

    private fun dial(index: Int) {
        tapContact(activity, index, R.id.llt_1)
        // The row's first button opens a dialog; last() takes the newest one shown, which holds
        // the call button.
        shownDialogs().last().findViewById<View>(R.id.btn_call_phone).performClick()
        idle(1)
    }

    /**
     * Three seconds of idling for the far end to answer, then the current call must be in
     * StreamsRunning.
     */
    private fun answered() = idle(3).also { assertEquals(Call.State.StreamsRunning, core.currentCall!!.state) }

    private fun headset(state: Int) {
        // The standard headset-plug broadcast: state 0 is unplugged, 1 is plugged in.
        activity.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state))
        idle(1)
    }

    @Test
    fun dialsParentThroughCallAndTakesMinutesOff() {
        activity = boundHome()
        openContacts(activity, "student_wang.png")
        assertTrue(screenTexts(activity).containsAll(listOf("王小明同学，您好，剩余 30 分钟", "王建国", "138*5678")))
        dial(0)
        assertEquals("sip:013812345678@127.0.0.1", core.currentCall!!.remoteAddress.asStringUriOnly())
        val titles = (1..3).map { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); text(R.id.tv_title) }
        // Compared as a set because the three samples can start at any point of the dot cycle.
        assertEquals(setOf("接通中.", "接通中..", "接通中..."), titles.toSet())
        answered()
        assertEquals("013812345678", text(R.id.tv_contactsName))
        // The duration runs from the answer, one real second a step.
        repeat(40) { if (text(R.id.tv_duration) != "00:02") idle(1) }
        assertEquals("00:02", text(R.id.tv_duration))

        click(R.id.iv_back)
        assertEquals("通话中...", lastToast())
        click(R.id.iv_speaker)
        assertTrue(audio.isSpeakerphoneOn)
        click(R.id.iv_speaker)
        assertEquals("已关闭免提", lastToast())
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.mode) // still in the call's mode
        val seekBar = activity.findViewById<SeekBar>(R.id.sb_volume).apply { progress = 6 }
        // Setting progress does not call onStopTrackingTouch, so the listener is called directly
        // to apply the volume.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL))

        click(R.id.btn_close)
        assertEquals(listOf("通话结束", "返回"), listOf(text(R.id.tv_title), text(R.id.btn_close)))
        val call = backend.calls().single()
        // A call of about two seconds takes one minute, which is why the greeting later shows 29
        // of the 30 minutes left.
        assertEquals(listOf("013812345678", "主动挂断电话", "1"), listOf(call.phone, call.hangupReason, "${call.minutesTaken}"))
        click(R.id.btn_close)
        assertTrue("拿起话筒刷脸拨打电话" in screenTexts(activity))
        openContacts(activity, "student_wang.png")
        assertTrue("王小明同学，您好，剩余 29 分钟" in screenTexts(activity))
    }

    @Test
    fun contactsStatesAndCallRefusals() {
        activity = boundHome()
        backend.failNext("student/parentInfo", 500, "服务器错误")
        openContacts(activity, "student_wang.png")
        assertEquals("服务器错误", lastToast())
        assertTrue("加载出错，请稍后再试" in screenTexts(activity))
        click(R.id.btn_retry)
        assertTrue(screenTexts(activity).containsAll(listOf("王小明同学，您好，剩余 30 分钟", "传达室")))
        dial(2)
        assertEquals("电话号码错误，请联系管理员", lastToast())
        // With no SIP account left the dial is refused and no call is created.
        core.accountList.forEach { core.removeAccount(it) }
        dial(0)
        assertEquals("拨打失败，请重新拨打电话", lastToast())
        assertEquals(0, core.callsNb)
        tapContact(activity, 0, R.id.llt_2)
        assertEquals("留言", text(R.id.tv_title))

        // Two backs: chat to contacts, then contacts to home.
        activity.onBackPressed(); activity.onBackPressed(); idle(1)
        openContacts(activity, "student_li.png")
        dial(0)
        assertEquals("通话时长已用完，请联系客服充值", lastToast())
        activity.onBackPressed(); idle(1)
        openContacts(activity, "student_zhang.png")
        assertTrue("你还没有添加联系人，请联系管理员" in screenTexts(activity))
    }

    @Test
    fun handsetOn3568GatesTheCallAndHangsUpWhenPutDown() {
        // Setting this hardware name turns on the handset check tested below.
        ShadowBuild.setHardware("rk30board")
        activity = boundHome()
        openContacts(activity, "student_wang.png")
        headset(0)
        dial(0)
        assertEquals("请先拿起话筒", lastToast())
        headset(1)
        shadowOf(audio).setStreamMaxVolume(5) // a device with 5 steps, at full volume
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 5, 0)
        dial(0)
        answered()
        val seekBar = activity.findViewById<SeekBar>(R.id.sb_volume)
        // With a maximum of 5 steps at volume 5 the bar shows 100, and releasing it writes 5 back
        // to the stream.
        assertEquals(100, seekBar.progress)
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL))
        headset(0)
        // Putting the handset down ends the call at once and the backend records the reason.
        assertEquals(0, core.callsNb)
        assertEquals("话筒放下挂断电话", backend.calls().single().hangupReason)
    }

    @Test
    fun maxDurationAndRemoteHangUpWithPrefix() {
        activity = boundHome("phone02", "654321")
        openContacts(activity, "student_wang.png")
        dial(0)
        answered()
        // phone02 allows 60 s a call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55))
        assertEquals(1, core.callsNb)
        idle(5)
        assertEquals(0, core.callsNb)
        click(R.id.btn_close)
        openContacts(activity, "student_wang.png")
        dial(1)
        answered()
        // Ends the call from the core's side, as a hang-up by the other party.
        core.currentCall!!.terminate()
        idle(1)
        // For this account the stored number starts with 9 ahead of the dialled number.
        assertEquals(listOf("913812345678 最大通话时间挂断电话", "913987654321 对方挂断电话"),
            backend.calls().map { "${it.phone} ${it.hangupReason}" })
    }
}
