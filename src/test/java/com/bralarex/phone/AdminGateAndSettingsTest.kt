/*
 * Robolectric tests that drive HomeActivity through the two-step admin gate into settings, then
 * check each settings action. start() launches the activity and, unless told otherwise, logs in
 * with remember checked and waits for home. openSettings() taps the settings icon, enters the
 * clock code from code() and then the admin password. The helpers tap views by id and read toasts,
 * texts, the navigation destination and the filled gate boxes. Tests read or change shared state
 * such as SPUtils, system properties, the SIP core and the HqvtService instance, and closeApp()
 * ends the activity after each test.
 */
package com.bralarex.phone

import android.app.AlertDialog
import android.os.SystemProperties
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.findNavController
import com.blankj.utilcode.util.SPUtils
import com.bralarex.phone.net.AppConfig
import device.hqvt.HqvtService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.Call
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The admin gate and settings, from HomeActivity: settings icon, verify, settings. */
@RunWith(RobolectricTestRunner::class)
class AdminGateAndSettingsTest : AppTest() {
    private lateinit var app: ActivityController<HomeActivity>
    private lateinit var activity: HomeActivity
    /**
     * Indexed by digit value, so keys[7] is the button for 7; type() relies on this order.
     */
    private val keys = listOf(R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9)

    @After
    fun closeApp() {
        // Ends the activity so that its listeners (AppUpdateHelper, EventBus) leave with it.
        app.pause().stop().destroy()
    }

    /**
     * With login false the test stays on the login screen, which decides where settings' back
     * button leads.
     */
    private fun start(login: Boolean = true) {
        FamilyPhoneApplication.corePreferences.readAndAgreeTermsAndPrivacy = true
        app = launch()
        activity = app.get()
        if (login) {
            activity.findViewById<EditText>(R.id.ed_username).setText("phone01")
            activity.findViewById<EditText>(R.id.ed_password).setText("123456")
            // "Remember": without it home sends every later visit back to login (HomeFragment).
            activity.findViewById<CheckBox>(R.id.cb_record).isChecked = true
            tap(R.id.btn_include)
            // Login answers asynchronously, so the test waits for the home destination before
            // asserting it.
            waitFor { at() == R.id.homeFragment }
            assertEquals(R.id.homeFragment, at())
        }
    }

    /**
     * The id of the current navigation destination, or null before the graph has one.
     */
    private fun at() = activity.findNavController(R.id.nav_host_fragment).currentDestination?.id
    private fun tap(id: Int) {
        activity.findViewById<View>(id).performClick()
        // Calls idle(0) after the click, so the assertions that follow see the navigation, toasts
        // and texts the click produced.
        idle(0)
    }
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    /**
     * Maps each character to keys[char - '0']; "0724" taps 0, 7, 2 and 4. A non-digit character
     * would index outside the list.
     */
    private fun type(digits: String) = digits.forEach { tap(keys[it - '0']) }
    /**
     * Counts the entry boxes showing a filled dot; every child of the row is cast to TextView.
     */
    private fun dots() = activity.findViewById<LinearLayout>(R.id.ll_verify_root).let { row ->
        (0 until row.childCount).count { (row.getChildAt(it) as TextView).text == "●" }
    }

    /** The current MMddHHmm; waits past a minute's last seconds so the code still holds on "confirm". */
    private fun code(): String {
        val second = Calendar.getInstance().get(Calendar.SECOND)
        // At second 58 it sleeps 3 s and at 59 it sleeps 2 s, landing on second 1 of the next
        // minute, so the minute cannot roll over between typing and confirm.
        if (second >= 58) Thread.sleep((61 - second) * 1000L)
        // For example, 6 May at 07:08 gives "05060708".
        return SimpleDateFormat("MMddHHmm", Locale.getDefault()).format(Date())
    }

    private fun openSettings() {
        tap(R.id.iv_setting)
        assertEquals(R.id.verifyFragment, at())
        type(code())
        tap(R.id.btn_confirm)
        // Second stage of the gate: the admin password, entered on the same keypad after the code
        // is accepted.
        type("24681973")
        tap(R.id.btn_confirm)
        assertEquals(R.id.settingFragment, at())
    }

    @Test
    fun gateRefusesShortAndWrongEntries() {
        start(login = false)
        assertEquals(R.id.loginFragment, at())
        tap(R.id.iv_setting)
        type("1234567")
        tap(R.id.btn_confirm)
        assertEquals("请输入完整的动态验证码", toast())
        type("0")
        // Eight boxes fill; the next digit is refused with a toast instead of a ninth box.
        assertEquals(8, dots())
        type("1")
        assertEquals("已经输入完毕请点“确定”", toast())
        // A code that differs from the clock (here in the month) is refused.
        val wrong = code().let { (if (it.startsWith("13")) "12" else "13") + it.substring(2) }
        // Eight deletes empty all the boxes, as the dot count then shows.
        repeat(8) { tap(R.id.ll_delete_root) }
        assertEquals(0, dots())
        type(wrong)
        tap(R.id.btn_confirm)
        assertEquals("验证码错误", toast())
        repeat(8) { tap(R.id.ll_delete_root) }
        type(code())
        tap(R.id.btn_confirm)
        assertEquals("请输入密码", text(R.id.tv_tips))
        // After the code is accepted, the boxes are cleared for the password stage.
        assertEquals(0, dots())
        type("2468197")
        tap(R.id.btn_confirm)
        assertEquals("请输入完整的密码", toast())
        type("4")
        tap(R.id.btn_confirm)
        // Eight digits with a wrong last one give the wrong-password toast rather than the
        // incomplete one.
        assertEquals("密码错误", toast())
        tap(R.id.ll_delete_root)
        type("3")
        tap(R.id.btn_confirm)
        assertEquals(R.id.settingFragment, at())
        // Not logged in: SIP and update are refused, and back returns to login.
        tap(R.id.btn_sip)
        assertEquals("请先登录再使用此功能", toast())
        tap(R.id.btn_update)
        assertEquals("请先登录再使用此功能", toast())
        tap(R.id.iv_back)
        assertEquals(R.id.loginFragment, at())
    }

    @Test
    fun settingsPagesUpdateAndLogout() {
        start()
        openSettings()
        assertEquals("话机设置", text(R.id.tv_title))
        // The version label shown in settings; the update test below publishes a higher version
        // against it.
        assertEquals("V 1.29.0.0", text(R.id.tv_ver))
        tap(R.id.btn_sip)
        assertEquals(R.id.sipFragment, at())
        assertEquals(listOf("127.0.0.1", "8001", "一号楼大厅", "******"),
            listOf(R.id.tv_ip_1, R.id.tv_username_1, R.id.tv_user_name, R.id.tv_password_1).map { text(it) })
        tap(R.id.iv_show_hide_pwd)
        assertEquals("sip8001", text(R.id.tv_password_1))
        tap(R.id.iv_show_hide_pwd)
        assertEquals("******", text(R.id.tv_password_1))
        tap(R.id.btn_update)
        assertEquals("已经是最新的配置啦！", toast())
        tap(R.id.iv_back)
        assertEquals(R.id.settingFragment, at())

        tap(R.id.btn_update)
        // The update check answers asynchronously, so the test waits for its toast.
        waitFor { toast() == "已经是最新版本了！" }
        assertEquals("已经是最新版本了！", toast())
        for ((id, page) in listOf(R.id.tv_privacy to "privacy.html", R.id.tv_items to "terms.html", R.id.tv_sdks to "sdk.html")) {
            val title = text(id)
            tap(id)
            assertEquals(R.id.webFragment, at())
            // Each web page takes its title from the text of the link that opened it.
            assertEquals(title, text(R.id.tv_title))
            assertEquals("https://portal.example/$page", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            tap(R.id.iv_back)
            assertEquals(R.id.settingFragment, at())
        }
        // A newer APK on the server: the check starts its download, here installed by hand.
        backend.publishApk("1.30.0.0", 130)
        tap(R.id.btn_update)
        waitFor { toast() == "下载完成，请手动安装" }
        assertEquals("下载完成，请手动安装", toast())

        tap(R.id.btn_user_out)
        // Logout clears the stored authorization to an empty string and returns to login.
        assertEquals("", AppConfig.getAuthorization())
        assertEquals(R.id.loginFragment, at())
    }

    @Test
    fun disabledIncomingCallsAreDeclined() {
        start()
        openSettings()
        val core = FamilyPhoneApplication.coreContext.core
        assertEquals("禁用来电: 关闭", text(R.id.btn_disable_incoming))
        tap(R.id.btn_disable_incoming)
        assertEquals("禁用来电: 开启", text(R.id.btn_disable_incoming))
        assertEquals("已禁用来电", toast())
        assertTrue(FamilyPhoneApplication.corePreferences.disableIncomingCalls)
        val declined = core.simulateIncomingCall("sip:13812345678@127.0.0.1")
        idle()
        // With the preference on, the incoming call ends Released and the core holds no call.
        assertEquals(Call.State.Released, declined.state)
        assertEquals(0, core.callsNb)

        tap(R.id.btn_disable_incoming)
        assertEquals("禁用来电: 关闭", text(R.id.btn_disable_incoming))
        val ringing = core.simulateIncomingCall("sip:13812345678@127.0.0.1")
        idle()
        assertEquals(Call.State.IncomingReceived, ringing.state)
        // Ends the ringing call so it does not carry into later tests.
        ringing.terminate()
        idle()
    }

    @Test
    fun logRecordingOnOffClearExport() {
        start()
        openSettings()
        assertEquals("开启日志记录", text(R.id.btn_log))
        tap(R.id.btn_export)
        // Export while recording is off is refused, and it leaves cplogd unset, as
        // LogRecordUtils.exportLogFiles returns false without exporting.
        assertEquals("请先开启日志记录", toast())
        assertEquals("", SystemProperties.get("persist.logd.cplogd"))
        tap(R.id.btn_log)
        assertEquals("关闭日志记录", text(R.id.btn_log))
        assertEquals("true", SystemProperties.get("persist.logd.enable"))
        tap(R.id.btn_export)
        assertEquals("正在导出日志", toast())
        assertEquals("1", SystemProperties.get("persist.logd.cplogd"))
        assertEquals("/sdcard", SystemProperties.get("logd.path.usb.storage"))
        tap(R.id.btn_clear)
        // Clear writes to the logpersistd property and leaves recording on.
        assertEquals("clear", SystemProperties.get("persist.logd.logpersistd"))
        tap(R.id.btn_log)
        assertEquals("开启日志记录", text(R.id.btn_log))
        assertEquals("false", SystemProperties.get("persist.logd.enable"))
    }

    @Test
    fun powerTimeIsValidatedStoredAndScheduled() {
        start()
        openSettings()
        val start = activity.findViewById<EditText>(R.id.et_shut_time)
        val interval = activity.findViewById<EditText>(R.id.et_open_time)
        // The defaults match TimestampUtils' fallback: 23:59:01 and 18000 seconds.
        assertEquals(listOf("23:59:01", "18000"), listOf(start.text.toString(), interval.text.toString()))
        val refused = listOf("" to "600", "7:05:09" to "", "24:00:00" to "600", "7:5:9" to "600", "07:05:09x" to "600",
            "7:05:09" to "abc", "7:05:09" to "59", "0:00:00" to "60")
        for ((time, seconds) in refused) {
            start.setText(time)
            interval.setText(seconds)
            tap(R.id.btn_time_save)
            // The pair is the assertion message, so a failure names the input. Only the 59-second
            // interval gets the interval message; every other pair gets the general one.
            assertEquals("$time/$seconds", if (seconds == "59") "间隔时间要大于60秒" else "时间设置有误", toast())
        }
        // No refused input has been stored.
        assertEquals(null, SPUtils.getInstance().getString("powerOnOff", null))

        val device = HqvtService.get()
        start.setText("07:05:09")
        interval.setText("60")
        tap(R.id.btn_time_save)
        assertEquals("已设置成功", toast())
        // The time is stored without leading zeros, in the hour:minute:second:interval form that
        // TimestampUtils.powerOnOff splits.
        assertEquals("7:5:9:60", SPUtils.getInstance().getString("powerOnOff"))
        val at = Calendar.getInstance().apply { timeInMillis = device.powerOffTime }
        assertEquals(listOf(7, 5, 9), listOf(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND)))
        assertEquals(60L, device.powerOffInterval)
        assertTrue(device.powerOnOffEnabled)

        // The reset acts only on a 3568 device.
        tap(R.id.btn_time_reset)
        // Without the board hardware, reset leaves the stored value untouched.
        assertEquals("7:5:9:60", SPUtils.getInstance().getString("powerOnOff"))
        // OSUtils.getRomType reads Build.HARDWARE on each call, so this switch takes effect at the
        // next tap.
        ShadowBuild.setHardware("rk30board")
        tap(R.id.btn_time_reset)
        assertEquals("自动开关机时间已重置为默认时间", toast())
        // Reset stores the default 23:59:01 as "23:59:1", again without zeros, and the device
        // interval returns to 18000.
        assertEquals("23:59:1:18000", SPUtils.getInstance().getString("powerOnOff"))
        assertEquals(18000L, device.powerOffInterval)
        // The stored value fills the fields the next time settings open.
        tap(R.id.iv_back)
        // Logged in, back from settings leads home rather than to login.
        assertEquals(R.id.homeFragment, at())
        openSettings()
        // The stored "23:59:1" is shown zero-padded as 23:59:01.
        assertEquals("23:59:01", activity.findViewById<EditText>(R.id.et_shut_time).text.toString())
        tap(R.id.btn_time_save) // and saves again as shown
        assertEquals("已设置成功", toast())
    }

    @Test
    fun exitAsksThenClosesTheApp() {
        start()
        openSettings()
        ShadowBuild.setHardware("rk30board")
        // Starts with the daemons on, so the test can check that exit turns them off.
        HqvtService.get().daemonsEnabled = true
        tap(R.id.btn_include)
        val dialog = shownDialogs().last() as AlertDialog
        assertTrue("是否退出校园电话吗？" in screenTexts(activity))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
        // Confirming the dialog finishes the activity and disables the daemons on the device
        // service.
        assertFalse(HqvtService.get().daemonsEnabled)
    }
}
