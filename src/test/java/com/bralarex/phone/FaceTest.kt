/*
 * Runs face recognition end to end on a device reporting rk30board hardware. It binds home, lifts
 * the handset, checks the front camera and the white light, and then tries a refused face followed
 * by an accepted one. cameraSees swaps the camera image between taps. Each step waits through
 * waitFor, so every assertion runs only after the expected text, enabled button or screen has
 * appeared.
 */
package com.bralarex.phone

import android.hardware.camera2.CameraDevice
import android.widget.Button
import app.sysfs.SysFileUtils2
import com.bralarex.phone.net.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.util.ReflectionHelpers

/** Face recognition from home on a 3568 device: an unknown face, then 重新识别 with the student's. */
@RunWith(RobolectricTestRunner::class)
class FaceTest : AppTest() {
    @Test
    fun unknownFaceIsRefusedThenTheStudentIsRecognisedAndContactsOpen() {
        // This is set before bindHome so that the app starts as the 3568 device that the PWM2, RED
        // and GREEN light checks expect.
        ShadowBuild.setHardware("rk30board")
        val a = bindHome().get()
        handset(true) // the camera saves nothing: the capture fails
        waitFor { "识别中..." in screenTexts(a) }
        // createdCameras is read from the shadow by reflection; the set is empty until a camera is
        // opened, which is why the next line waits.
        val opened = ReflectionHelpers.getStaticField<Set<CameraDevice>>(ShadowCameraManager::class.java, "createdCameras")
        waitFor { opened.isNotEmpty() }
        assertEquals(listOf("1"), opened.map { it.id }) // the front camera
        assertEquals("1", SysFileUtils2.state()[SysFileUtils2.PWM2]) // white light on for the preview
        val button = a.findViewById<Button>(R.id.btn_include)
        waitFor(2) { button.isEnabled }
        assertEquals("重新识别", button.text)
        cameraSees("other_face.png")
        button.performClick()
        waitFor(2) { button.isEnabled }
        // After a refused face, the white light PWM2 is off ("0"), the red light RED is on ("1")
        // and the button again offers a retry.
        assertEquals(listOf("重新识别", "0", "1"), listOf(button.text, SysFileUtils2.state()[SysFileUtils2.PWM2], SysFileUtils2.state()[SysFileUtils2.RED]))
        assertEquals("识别出错，请联系管理员，未识别到学生", lastToast())
        assertEquals(R.id.faceFragment, a.at())

        cameraSees("student_wang.png")
        Thread.sleep(1000) // the button takes one tap a second
        button.performClick()
        waitFor { a.at() == R.id.contactsFragment }
        idle(1)
        assertEquals(listOf("识别成功", "1"), listOf(button.text, SysFileUtils2.state()[SysFileUtils2.GREEN]))
        assertEquals("王小明", AppConfig.getStudentName())
        assertTrue(AppConfig.getUserAuthor().isNotEmpty())
        assertTrue(screenTexts(a).containsAll(listOf("王小明同学，您好，剩余 30 分钟", "王建国")))
    }
}
