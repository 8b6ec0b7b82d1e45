/*
 * Tests app update, remote commands and hardware control on three kinds of device, chosen through
 * ShadowBuild: a generic one, a 3568 board reporting rk30board hardware, and a Telpo V300 model.
 * Top-level helpers shared with the other test classes bind the device and wait for home
 * (bindHome), move time until a condition holds (waitFor), and fake the handset with headset-plug
 * broadcasts (handset). Update checks ride on heartbeats, so their waits move the clock by the 150
 * s heartbeat. The command poll runs on RxJava's computation scheduler, which is swapped for a
 * TestScheduler so a poll happens only when the test advances it by TICK minutes.
 */
package com.bralarex.phone

import android.Manifest
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.os.SystemProperties
import android.view.WindowInsetsController
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.sysfs.ShellExecutor
import app.sysfs.SysFileUtils2
import androidx.lifecycle.ViewModelProvider
import com.bralarex.phone.activities.main.viewmodels.SharedMainViewModel
import com.bralarex.phone.utils.AppUpdateHelper
import com.ixdavo.api.manager.PhApiManager
import com.quarirex.library.PhController
import device.hqvt.HqvtService
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.Call
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Binds the device as phone01 on the login screen, "remember" on, and waits for home. */
fun AppTest.bindHome(): ActivityController<HomeActivity> {
    // Consent is set first so that no dialog covers the login form.
    FamilyPhoneApplication.corePreferences.readAndAgreeTermsAndPrivacy = true
    val controller = launch()
    val a = controller.get()
    a.findViewById<EditText>(R.id.ed_username).setText("phone01")
    a.findViewById<EditText>(R.id.ed_password).setText("123456")
    a.findViewById<CheckBox>(R.id.cb_record).isChecked = true
    a.findViewById<Button>(R.id.btn_include).performClick()
    // This hint text appears once home is up.
    waitFor { "拿起话筒刷脸拨打电话" in screenTexts(a) }
    return controller
}

/** Moves the clock on by the seconds, then runs the main looper until the condition holds. */
fun AppTest.waitFor(seconds: Long = 0, condition: () -> Boolean) {
    // The clock moves once by the given seconds (none by default); after that, up to 100 calls of
    // idle(1) run for as long as the condition is false.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    repeat(100) { if (!condition()) idle(1) }
    // If the condition still fails after those rounds, the test fails with this message.
    assertTrue("condition not reached", condition())
}

/**
 * The headset-plug state extra stands for the handset: 1 means lifted, 0 means put down.
 */
fun handset(lifted: Boolean) = RuntimeEnvironment.getApplication()
    .sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", if (lifted) 1 else 0))

/** App update, remote commands and device hardware on a generic, a 3568 and a Telpo device. */
@RunWith(RobolectricTestRunner::class)
class UpdateCommandDeviceTest : AppTest() {
    private val device = HqvtService.get()
    private val sysfs = SysFileUtils2.state()
    private val app get() = RuntimeEnvironment.getApplication()
    // Seconds of clock to move so that a heartbeat, and the update check it carries, has run.
    private val heartbeat = 150L

    @Before
    fun freshDevice() {
        // Cleared so that light, reboot, install and daemon state from one test does not carry
        // into the next.
        sysfs.clear()
        device.installRequests.clear()
        device.daemonsEnabled = false
        // The static instance field is nulled by reflection, so the next use creates a fresh
        // helper.
        ReflectionHelpers.setStaticField(AppUpdateHelper::class.java, "instance", null) // its dialog too
    }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    // Null when no dialog is shown or the dialog has no tv_percent view.
    private fun percent() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_percent)?.text?.toString()
    // The expected place of the download: the activity's external cache directory, under this
    // fixed name.
    private fun apk(activity: HomeActivity) = File(activity.externalCacheDir, "FacePhone.apk")
    private fun broadcasts(action: String) = shadowOf(app).broadcastIntents.filter { it.action == action }

    @Test
    fun genericDeviceComparesTheReleaseAndAsksForAManualInstall() {
        backend.publishApk("1.29.5", 30) // the URL names release1.29: not newer for the app
        val controller = bindHome()
        val a = controller.get()
        val bars = a.window.insetsController!!
        // While home is resumed, the system bars come back only briefly on a swipe; after pause, a
        // swipe shows them normally.
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, bars.systemBarsBehavior)
        waitFor(heartbeat) { ShadowToast.getTextOfLatestToast() == "已经是最新版本了！" }
        assertFalse(apk(a).exists())
        backend.publishApk("1.30.0.0", 30)
        waitFor(heartbeat) { ShadowToast.getTextOfLatestToast() == "下载完成，请手动安装" }
        assertEquals("100%", percent())
        // More than 60000 bytes shows that the download wrote real content.
        assertTrue(apk(a).length() > 60000)
        handset(true) // a generic device has no handset receiver
        idle()
        assertTrue("拿起话筒刷脸拨打电话" in screenTexts(a))
        controller.pause()
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE, bars.systemBarsBehavior)
    }

    @Test
    fun device3568WaitsForTheCallThenInstallsThroughTheDeviceService() {
        ShadowBuild.setHardware("rk30board")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        backend.publishApk("1.30.0.0", 30)
        val controller = bindHome()
        val a = controller.get()
        // On the 3568 device the app names itself as the daemon activity to the device service and
        // hides the virtual keys.
        assertEquals(a.packageName, device.sys_getDaemonsActivity())
        assertEquals("true", sysfs[SysFileUtils2.VIRTUAL_KEY_HIDDEN])
        assertEquals("true", sysfs[SysFileUtils2.STATUS_BAR_SHOWN]) // PhController inverts the flag
        val core = FamilyPhoneApplication.coreContext.core
        waitFor { core.defaultAccount?.state == org.linphone.core.RegistrationState.Ok }
        a.findViewById<Button>(R.id.call).performClick()
        // The call reaches StreamsRunning before the update heartbeat, so the download has to wait
        // for it.
        waitFor(5) { core.currentCall?.state == Call.State.StreamsRunning }
        val shared = ViewModelProvider(a)[SharedMainViewModel::class.java]
        // The update URL is recorded in the shared view model even while calling.
        waitFor(heartbeat) { shared.downloadApkUrl.value == backend.apkUrl() }
        idle(2)
        assertNull(percent()) // no download during the call
        handset(false) // the call is hung up, then the download starts
        // Once the call ends, the APK goes to the device service by path instead of a
        // manual-install toast.
        waitFor { device.installRequests.isNotEmpty() }
        assertEquals(0, core.callsNb)
        assertEquals(listOf(apk(a).path), device.installRequests)
        // Toggling mCalling mimics another call ending; the install count must stay at one.
        shared.mCalling.value = true // a later call ends: no second download
        shared.mCalling.value = false
        idle(3)
        assertEquals(1, device.installRequests.size)
        // Closing returns to the home hint; lifting the handset then starts recognition with the
        // white light on.
        a.findViewById<Button>(R.id.btn_close).performClick()
        waitFor { "拿起话筒刷脸拨打电话" in screenTexts(a) }
        handset(true)
        waitFor { "识别中..." in screenTexts(a) }
        assertEquals("1", sysfs[SysFileUtils2.PWM2]) // the white light
        controller.pause()
        // Pausing shows the virtual keys again.
        assertEquals("false", sysfs[SysFileUtils2.VIRTUAL_KEY_HIDDEN])
    }

    @Test
    fun telpoDeviceUsesItsBroadcasts() {
        ShadowBuild.setModel("V300")
        val controller = bindHome()
        val a = controller.get()
        // Each systemui broadcast carries a single extra, rendered as key=value so that the order
        // can be compared.
        fun systemUi() = broadcasts("android.intent.action.systemui")
            .map { it.extras!!.keySet().single().let { k -> "$k=" + it.getStringExtra(k) } }
        assertEquals(listOf("status_bar=dismiss", "navigation_bar=dismiss", "statusbar_drop=off"), systemUi())
        fun weak() = a.findViewById<TextView>(R.id.tv_weak_date)?.isShown == true
        // Up to 400 one-second steps, stopping as soon as the idle screen's date is shown.
        repeat(400) { // 180 s without a touch: the idle screen
            if (!weak()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)).also { Thread.sleep(5) }
        }
        assertTrue(weak())
        // From the idle screen, the first lift only returns home; putting the handset down and
        // lifting it again starts recognition.
        handset(true)
        waitFor { "拿起话筒刷脸拨打电话" in screenTexts(a) }
        handset(false)
        idle()
        handset(true)
        waitFor { "识别中..." in screenTexts(a) }
        backend.publishApk("1.30.0.0", 30)
        waitFor(heartbeat) { broadcasts("android.intent.action.application").isNotEmpty() }
        val install = broadcasts("android.intent.action.application").single()
        // The install is a broadcast of the application action whose quiet_install extra carries
        // the APK path.
        assertEquals(apk(a).path, install.getStringExtra("quiet_install"))
        controller.pause()
        // Pausing sends the three show/on broadcasts last, in this order.
        assertEquals(listOf("status_bar=show", "navigation_bar=show", "statusbar_drop=on"), systemUi().takeLast(3))
    }

    @Test
    fun aLaterDownloadShowsItsProgressOverTheNewHome() {
        backend.publishApk("1.30.0.0", 30)
        val first = bindHome()
        waitFor(heartbeat) { ShadowToast.getTextOfLatestToast() == "下载完成，请手动安装" }
        // The first home is destroyed after its download, and the toasts are reset so that only
        // the second download's toast can satisfy the next wait.
        first.pause().stop().destroy()
        ShadowToast.reset()
        val second = launch().get() // downloads again at its first heartbeat
        waitFor { ShadowToast.getTextOfLatestToast() == "下载完成，请手动安装" }
        // The progress dialog's base context must be the second activity, not the destroyed first
        // one.
        assertSame(second, (ShadowDialog.getLatestDialog().context as ContextWrapper).baseContext)
    }

    @Test
    fun commandsAreAcknowledgedBeforeTheyRun() {
        // With the computation scheduler replaced, command polls run only when ticks is triggered
        // or advanced.
        val ticks = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        ShadowBuild.setHardware("rk30board")
        backend.queueCommand("phone01", "reboot")
        backend.failNext("device/updateCommands", 500, "busy")
        val controller = bindHome()
        ticks.triggerActions() // the poll of onResume, now authorized: its ack is refused
        idle(2)
        // Because the ack was refused, reboot is still pending and has not run: REBOOT was never
        // written.
        assertEquals(listOf("reboot"), backend.pendingCommands("phone01"))
        assertNull(sysfs[SysFileUtils2.REBOOT])
        // queues an optional command, moves the Rx clock by one TICK and waits until nothing is
        // pending for phone01, meaning the command was acknowledged.
        fun poll(command: String?) {
            command?.let { backend.queueCommand("phone01", it) }
            ticks.advanceTimeBy(TICK, TimeUnit.MINUTES)
            waitFor { backend.pendingCommands("phone01").isEmpty() }
            idle()
        }
        poll(null) // two minutes later: acknowledged, then run
        // reboot, once acknowledged, writes "1" to REBOOT.
        assertEquals("1", sysfs[SysFileUtils2.REBOOT])
        poll("enableLog")
        assertEquals("true", SystemProperties.get("persist.logd.enable"))
        poll("uploadLog")
        assertEquals("1", SystemProperties.get("persist.logd.cplogd"))
        // The device's log export leaves its archive at this fixed path: make it here, as the device would.
        val archive = File("/sdcard/rklogd.tar.gz")
        // The result of mkdirs is kept so that only a directory made here is removed afterwards.
        val madeDir = archive.parentFile!!.mkdirs()
        archive.writeText("log archive")
        try {
            ticks.advanceTimeBy(5, TimeUnit.MINUTES)
            // triggerActions runs inside each check, so due Rx work keeps running until the upload
            // removes the archive.
            waitFor { ticks.triggerActions().let { !archive.exists() } }
            assertEquals(listOf("log archive"), backend.uploads().map { it.readText() }) // uploaded, then deleted
        } finally {
            archive.delete()
            if (madeDir) archive.parentFile!!.delete()
        }
        controller.pause()
        backend.queueCommand("phone01", "disableLog")
        ticks.advanceTimeBy(TICK, TimeUnit.MINUTES)
        idle()
        // While paused, the poll does not fetch: disableLog is still pending after a TICK.
        assertEquals(listOf("disableLog"), backend.pendingCommands("phone01"))
        controller.resume() // polls at once, once its io thread has subscribed
        waitFor { ticks.triggerActions().let { backend.pendingCommands("phone01").isEmpty() } }
        idle()
        assertEquals("false", SystemProperties.get("persist.logd.enable"))
        poll("format") // unknown: acknowledged and dropped
        // REBOOT still holds the "1" written earlier.
        assertEquals("1", sysfs[SysFileUtils2.REBOOT])
    }

    @Test
    fun whiteLightReadsReportAShellFailureAsAFailure() {
        val calls = mutableListOf<String>()
        val listener = object : PhController.OnResultListener {
            override fun onSuccess(msg: String) { calls += "success $msg" }
            override fun onFailure(code: Int, msg: String) { calls += "failure $code" }
            override fun onGetValue(msg: String) { calls += "value $msg" }
        }
        // With the shell unavailable, both reads must report onFailure with code 127 and never
        // onSuccess or onGetValue.
        ShellExecutor.unavailable = true
        try {
            PhController.whiteLight_Control_Read_Status(app, listener)
            PhController.whiteLight_Control_Read_Progress(app, listener)
        } finally {
            // Restored in finally so that later tests get a working shell.
            ShellExecutor.unavailable = false
        }
        assertEquals(listOf("failure 127", "failure 127"), calls)
    }

    @Test
    fun removingAWhitelistedInstallerSlotLeavesNoDuplicate() {
        // Slots 1 to 4 of persist.installl.white.app hold com.a, an empty name, com.b and com.c.
        listOf("com.a", "", "com.b", "com.c").forEachIndexed { i, name -> SystemProperties.set("persist.installl.white.app${i + 1}", name) }
        val manager = PhApiManager.getInstance(app)
        // Deleting com.a returns 0, and the list keeps com.b and com.c once each, with no empty
        // entry.
        assertEquals(0, manager.deleteWhitePakcageListInstalll2("com.a"))
        assertEquals(listOf("com.b", "com.c"), manager.getWhitePakcageListInstalll2())
    }

    @Test
    fun selfUpdateWithoutTheDeviceServiceReturnsNotConnected() {
        val own = File(app.cacheDir, "own.apk") // an APK of this app's package
        // The published APK is copied into the cache as own.apk.
        URL(backend.apkUrl()).openStream().use { input -> own.outputStream().use { input.copyTo(it) } }
        // The singleton is nulled so that getInstance builds a new manager while the service is
        // marked unavailable.
        ReflectionHelpers.setStaticField(PhApiManager::class.java, "phApiManager", null)
        ShadowServiceManager.setServiceAvailability(HqvtService.SERVICE_NAME, false)
        try {
            val manager = PhApiManager.getInstance(app) // the device service is not up yet
            // Both install calls return -1000, and no request reaches the device service.
            assertEquals(-1000, manager.silentInstallApk(own.path))
            assertEquals(-1000, manager.silentInstallApkStart(own.path, true))
        } finally {
            // Service availability is restored in finally for later tests.
            ShadowServiceManager.setServiceAvailability(HqvtService.SERVICE_NAME, true)
        }
        assertTrue(device.installRequests.isEmpty())
    }

    @Test
    fun aFailedCommandCheckKeepsPolling() {
        val ticks = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        // The first command fetch fails; a command queued afterwards must still be fetched and
        // acknowledged on the next TICK.
        backend.breakNext("device/getCommands")
        bindHome()
        ticks.triggerActions() // the poll of onResume fails
        idle()
        backend.queueCommand("phone01", "enableLog")
        ticks.advanceTimeBy(TICK, TimeUnit.MINUTES)
        waitFor { backend.pendingCommands("phone01").isEmpty() }
    }

    private companion object {
        /**
         * Minutes the Rx clock is moved for each poll.
         */
        const val TICK = 2L
    }
}
