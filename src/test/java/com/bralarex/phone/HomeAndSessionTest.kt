/*
 * Exercises HomeActivity once the device is bound. It covers the title bar (date, network state,
 * serial), where each button leads, the idle screen after 180 s without input, and session renewal
 * after a 401. Time moves through pass, which steps the main looper and the looper of any live
 * PhoneTaskThread one second at a time. This keeps the UI and the app's timer work in step. The
 * session tests compare the authorization held in AppConfig before and after each event.
 */
package com.bralarex.phone

import android.Manifest
import android.os.Looper
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.bralarex.phone.net.AppConfig
import com.bralarex.phone.utils.UserOnlineHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.Account
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.RegistrationState
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Home screen and title bar, idle screen, session upkeep. */
@RunWith(RobolectricTestRunner::class)
class HomeAndSessionTest : AppTest() {

    /** Runs the clock in 1 s steps, letting the app's timer thread (TimerTaskHandler) keep up. */
    private fun pass(seconds: Int) {
        // Each second idles the main looper for one second and then drains every alive
        // PhoneTaskThread looper, so whatever a tick queued there runs before the next tick;
        // runCatching keeps a failing drain from ending the loop.
        repeat(seconds) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            ShadowLooper.getAllLoopers().filter { it.thread.name == "PhoneTaskThread" && it.thread.isAlive }
                .forEach { runCatching { shadowOf(it).idle() } }
        }
        // A last idle runs anything still queued after the final step.
        idle()
    }

    @Test
    fun homeShowsTheTitleBarAndItsButtonsGoWhereTheySay() {
        val activity = boundHome()
        assertEquals(R.id.homeFragment, activity.at())
        assertTrue(activity.text(R.id.tv_date).matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d 星期[一二三四五六日]")))
        // The date is cleared and 10 s are passed, which proves that the timer rewrites the clock
        // text and does not only set it once at start.
        activity.findViewById<TextView>(R.id.tv_date).text = ""
        pass(10)
        assertTrue(activity.text(R.id.tv_date).isNotEmpty())
        assertEquals("网络正常", activity.text(R.id.tv_networkState))
        ShadowBuild.setSerial("FP3568A0001")
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO)
        // Robolectric does not deliver the permission result on its own, so
        // onRequestPermissionsResult is called by hand after granting; only then does the serial
        // appear.
        activity.onRequestPermissionsResult(0, arrayOf(Manifest.permission.READ_PHONE_STATE), intArrayOf(0))
        assertEquals("sn：FP3568A0001", activity.text(R.id.tv_sn))
        activity.click(R.id.btn_include)
        assertEquals("请先拿起话筒", ShadowToast.getTextOfLatestToast())
        // Lifting the handset opens face recognition; with it lifted, so does the main button (which
        // ignores a tap within 1 s of the last).
        activity.liftHandset()
        assertEquals(R.id.faceFragment, activity.at())
        activity.onBackPressed()
        idle()
        // The earlier tap on btn_include falls within the button's 1 s guard, so a real second
        // passes before the loop taps it again.
        Thread.sleep(1000)
        for ((button, screen) in listOf(R.id.btn_include to R.id.faceFragment, R.id.setting to R.id.verifyFragment,
                R.id.contacts to R.id.contactsFragment)) {
            activity.click(button)
            assertEquals(screen, activity.at())
            activity.onBackPressed()
            idle()
        }
        // With the network down, the title shows 网络异常 and the call button only toasts that SIP is
        // not connected; once the network is back, the same tap opens the call screen.
        network(false)
        assertEquals("网络异常", activity.text(R.id.tv_networkState))
        activity.click(R.id.call)
        assertEquals("sip服务未连接成功", ShadowToast.getTextOfLatestToast())
        network(true)
        activity.click(R.id.call)
        assertEquals(R.id.callFragment, activity.at())
    }

    @Test
    fun idleScreenShowsAfter180sAndATapOrTheHandsetGoesBack() {
        val activity = boundHome()
        // 170 s keeps the home screen; 15 s more (185 s in all) crosses the 180 s limit and shows
        // weakFragment.
        pass(170)
        assertEquals(R.id.homeFragment, activity.at())
        pass(15)
        assertEquals(R.id.weakFragment, activity.at())
        assertTrue(activity.text(R.id.tv_time).matches(Regex("\\d\\d:\\d\\d")))
        val root = activity.window.decorView
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down and an up at the centre of the decor view make the tap that leaves the idle
            // screen.
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, root.width / 2f, root.height / 2f, 0))
        }
        idle()
        assertEquals(R.id.homeFragment, activity.at())
        // Another 185 s shows the idle timer restarted after the tap.
        pass(185)
        assertEquals(R.id.weakFragment, activity.at())
        activity.liftHandset()
        assertEquals(R.id.homeFragment, activity.at())
    }

    @Test
    fun rememberedDeviceLogsInOnceOnlineAndAgainAfterAHeartbeat401() {
        // The device starts offline, so the remembered account has no authorization until the
        // network comes up; idle(2) gives the login time to finish.
        val activity = boundHome(networkUp = false)
        assertEquals("", AppConfig.getAuthorization())
        network(true)
        idle(2)
        val auth = AppConfig.getAuthorization()
        assertTrue(auth.isNotEmpty())
        assertEquals(R.id.homeFragment, activity.at())
        assertEquals("一号楼大厅话机", activity.text(R.id.tv_subTitle))
        // The next heartbeat is answered with 401; 150 s of pass covers a heartbeat, after which a
        // new login replaces the token and the screen stays on home.
        backend.failNext("device/heartbeat", 401, "授权失败，请重新登录")
        pass(150)
        assertNotEquals(auth, AppConfig.getAuthorization())
        assertEquals(R.id.homeFragment, activity.at())
    }

    @Test
    fun aHomeClosedWhileOfflineDoesNotLogInOnceOnline() {
        // Consent and a remembered account are written by hand, then the activity is destroyed
        // before the network returns; no login may follow, so the authorization stays empty.
        FamilyPhoneApplication.corePreferences.readAndAgreeTermsAndPrivacy = true
        SPUtils.getInstance().put("login_forever", true)
        SPUtils.getInstance().put("user", "phone01")
        SPUtils.getInstance().put("pwd", "123456")
        launch(networkUp = false).pause().stop().destroy()
        network(true)
        idle(5)
        assertEquals("", AppConfig.getAuthorization())
    }

    @Test
    fun a401ElsewhereLogsInAgainOrLogsOutAndTheSipAccountIsNotRegisteredTwice() {
        val activity = boundHome()
        // Counts successful SIP registrations from here on; the last assert expects 0, so neither
        // the re-login nor the login after logout registers the account again.
        var registered = 0
        FamilyPhoneApplication.coreContext.core.addListener(object : CoreListenerStub() {
            override fun onAccountRegistrationStateChanged(core: Core, account: Account, state: RegistrationState?, message: String) {
                if (state == RegistrationState.Ok) registered++
            }
        })
        val auth = AppConfig.getAuthorization()
        var repeated = false
        // handle401 logs in again with the stored password and then runs the callback; the token
        // has to change.
        UserOnlineHelper.getInstance().handle401 { repeated = true }
        waitFor { repeated }
        assertTrue(repeated)
        assertNotEquals(auth, AppConfig.getAuthorization())
        // A refused login logs out (ExitEvent): back to the login screen.
        activity.click(R.id.contacts)
        // A wrong stored password makes the repeated login fail. The callback does not run, so
        // repeated stays true, and the app logs out to the login screen with an empty
        // authorization.
        SPUtils.getInstance().put("pwd", "000000")
        UserOnlineHelper.getInstance().handle401 { repeated = false }
        waitFor { AppConfig.getAuthorization().isEmpty() }
        assertTrue(repeated)
        assertEquals("", AppConfig.getAuthorization())
        assertEquals(R.id.loginFragment, activity.at())
        activity.findViewById<EditText>(R.id.ed_password).setText("123456")
        // Logging in again with the right password brings home back.
        activity.click(R.id.btn_include, 2)
        assertEquals(R.id.homeFragment, activity.at())
        assertEquals(0, registered)
    }
}
