package com.bralarex.phone

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.blankj.utilcode.util.SPUtils
import com.bralarex.phone.activities.main.viewmodels.SharedMainViewModel
import com.bralarex.phone.net.AppConfig
import device.hqvt.HqvtService
import familyphone.backend.Backend
import familyphone.camera.ShadowImageCapture
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.io.File
import java.time.Duration

/**
 * Shared set-up of the app's tests: the backend and device stand-ins, and a way to look at screens.
 * Native graphics, so that the camera's pictures are decoded, cropped and uploaded for real.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    lateinit var backend: Backend
    private val launched = ArrayList<ActivityController<HomeActivity>>()

    @Before
    fun startStandIns() {
        backend = Backend.shared()
        // The shared backend is reset before each test, so checks such as backend.calls().single()
        // see only what this test made.
        backend.reset()
        HqvtService.register()
        // SPUtils and AppConfig keep their values in statics across tests: start each test logged out.
        SPUtils.getInstance().clear()
        AppConfig.setAuthorization("")
        AppConfig.userForceOut = false
        AppConfig.userClickIn = false
        // The device's back and front cameras, granted at the first start; each test chooses what they see.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val cameras = shadowOf(app.getSystemService(CameraManager::class.java))
        cameras.addCamera("0", camera(CameraMetadata.LENS_FACING_BACK))
        cameras.addCamera("1", camera(CameraMetadata.LENS_FACING_FRONT))
        // System properties outlive a test, so a picture chosen by an earlier test's cameraSees is
        // dropped here.
        System.clearProperty(ShadowImageCapture.PICTURE)
    }

    private fun camera(facing: Int) = ShadowCameraCharacteristics.newCameraCharacteristics().also {
        val sizes = StreamConfigurationMapBuilder.newBuilder()
        for (format in intArrayOf(0x21, 0x22, 0x23)) sizes.addOutputSize(format, Size(640, 480)) // HAL BLOB, PRIVATE, YUV
        shadowOf(it).set(CameraCharacteristics.LENS_FACING, facing)
        shadowOf(it).set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
        // Only 640x480 is offered for each format, so CameraX can pick no other size.
        shadowOf(it).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
        shadowOf(it).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
    }

    @After
    fun closeActivities() {
        // Ends the started activities so that their listeners and timer threads leave with them.
        launched.filter { !it.get().isDestroyed }.forEach { runCatching { it.pause().stop().destroy() } }
        // CameraX keeps the camera service of the test that started it.
        val provider = ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication())
        // get() on an unfinished future would block, so this waits until it is done first.
        waitFor { provider.isDone }
        provider.get().shutdownAsync()
        idle()
    }

    fun launch(networkUp: Boolean = true): ActivityController<HomeActivity> =
        Robolectric.buildActivity(HomeActivity::class.java).setup().also { launched.add(it); network(networkUp); idle(2) }

    /** Home of a device bound with a stored account, which logs in in the background and registers SIP. */
    fun boundHome(account: String = "phone01", password: String = "123456", networkUp: Boolean = true): HomeActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        FamilyPhoneApplication.corePreferences.readAndAgreeTermsAndPrivacy = true
        SPUtils.getInstance().put("login_forever", true)
        SPUtils.getInstance().put("user", account)
        SPUtils.getInstance().put("pwd", password)
        // With the network up, this returns only once login has stored a token. With it down no
        // login can finish, so there is no wait.
        return launch(networkUp).get().also { if (networkUp) waitFor { AppConfig.getAuthorization().isNotEmpty() } }
    }

    /**
     * Robolectric's ConnectivityManager does not call a network callback back when it is registered
     * (the system does, for each matching network), and its networks lack INTERNET and VALIDATED:
     * this sets the active network up or down and tells the registered callbacks, as the system would.
     */
    fun network(up: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val state = if (up) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_MOBILE, 0, true, up))
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED)
        if (up) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (up) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Tied to the active network, so getNetworkCapabilities(activeNetwork) returns this set.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Runs the callbacks the change posted, before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The handset put down, then lifted, as the device reports it to the shared view model. */
    fun HomeActivity.liftHandset() {
        val earpiece = ViewModelProvider(this)[SharedMainViewModel::class.java].earpieceState
        earpiece.value = "15"
        earpiece.value = "1023"
        idle()
    }

    /** The camera sees this picture of stubs/server/data from now on. */
    fun cameraSees(picture: String) {
        System.setProperty(ShadowImageCapture.PICTURE, "stubs/server/data/$picture")
    }

    fun idle(seconds: Long = 1) {
        // Lets the requests to the loopback backend answer while the main looper runs.
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // Runs whatever became due at the final clock time.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null when the controller has no current destination.
     */
    fun HomeActivity.at() = findNavController(R.id.nav_host_fragment).currentDestination?.id
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun Activity.click(id: Int, seconds: Long = 1) = findViewById<View>(id).performClick().also { idle(seconds) }

    fun shownDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The texts a person sees: the activity's views, then those of the dialogs over it. */
    fun screenTexts(activity: HomeActivity): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.width > 0 && view.height > 0) { // a word shrunk to nothing is not seen
                val text = view.text?.toString().orEmpty()
                if (text.isNotBlank()) texts.add(text)
                else if (view is EditText && !view.hint.isNullOrBlank()) texts.add("[${view.hint}]")
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        shownDialogs().forEach { dialog -> dialog.window?.decorView?.let { walk(it) } }
        return texts
    }

    fun screenshot(activity: HomeActivity, file: File) {
        val root = activity.window.decorView
        // createBitmap throws on a zero width or height, as with a view not yet laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        shownDialogs().forEach { dialog ->
            val view = dialog.window?.decorView ?: return@forEach
            canvas.save()
            // Each dialog is drawn centred over the activity. For example, a 600-wide dialog on a
            // 720-wide root is shifted 60 to the right.
            canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality argument does not change the image.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
