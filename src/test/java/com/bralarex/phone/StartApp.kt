package com.bralarex.phone

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The start (README): `mvn -B test -Dtest=StartApp`. Not part of the default test run. */
@RunWith(RobolectricTestRunner::class)
class StartApp : AppTest() {
    @Test
    fun start() {
        println("Backend stand-in at ${backend.baseUrl()}")
        val activity = launch().get()
        // Three idle steps let the start screen settle before it is printed and captured.
        idle(3)
        println("== Screen of ${activity.javaClass.simpleName}")
        screenTexts(activity).forEach { println("  $it") }
        // The path is relative to the working directory of the test run.
        val png = File("target/start-screen.png")
        screenshot(activity, png)
        println("== Screenshot: ${png.absolutePath}")
    }
}
