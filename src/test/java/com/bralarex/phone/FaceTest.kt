package com.bralarex.phone

import android.Manifest
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.util.Size
import androidx.camera.lifecycle.ProcessCameraProvider
import app.sysfs.SysFileUtils2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.util.ReflectionHelpers

/**
 * J6 face recognition, as far as CameraX goes under Robolectric: the camera opens, but the capture
 * session is never configured, because PreviewView gets no Surface here (Camera2CameraImpl: "Unable
 * to configure camera", a TimeoutException after 5000 ms), so no photo reaches FaceFragment.
 */
@RunWith(RobolectricTestRunner::class)
class FaceTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** CameraX keeps the camera service of the test that started it: stop it around each test. */
    private fun stopCameraX() {
        val provider = ProcessCameraProvider.getInstance(app)
        waitFor { provider.isDone }
        provider.get().shutdownAsync()
        idle()
    }

    private fun camera(facing: Int) = ShadowCameraCharacteristics.newCameraCharacteristics().also {
        val sizes = StreamConfigurationMapBuilder.newBuilder()
        for (format in intArrayOf(0x21, 0x22, 0x23)) sizes.addOutputSize(format, Size(640, 480)) // HAL BLOB, PRIVATE, YUV
        shadowOf(it).set(CameraCharacteristics.LENS_FACING, facing)
        shadowOf(it).set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
        shadowOf(it).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
        shadowOf(it).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
    }

    @Before
    fun cameras() {
        stopCameraX()
        val manager = shadowOf(app.getSystemService(CameraManager::class.java))
        manager.addCamera("0", camera(CameraMetadata.LENS_FACING_BACK))
        manager.addCamera("1", camera(CameraMetadata.LENS_FACING_FRONT))
    }

    @After
    fun stop() = stopCameraX()

    @Test
    fun liftingOpensTheFrontCameraWithTheWhiteLightThenTakesThePhoto() {
        ShadowBuild.setHardware("rk30board")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val a = bindHome().get()
        handset(true)
        waitFor { "识别中..." in screenTexts(a) }
        val opened = ReflectionHelpers.getStaticField<Set<CameraDevice>>(ShadowCameraManager::class.java, "createdCameras")
        waitFor(1) { opened.isNotEmpty() }
        assertEquals(listOf("1"), opened.map { it.id }) // the front camera
        assertEquals("1", SysFileUtils2.state()[SysFileUtils2.PWM2]) // white light on for the preview
        waitFor(2) { SysFileUtils2.state()[SysFileUtils2.PWM2] == "0" } // lights off for the photo
    }
}
