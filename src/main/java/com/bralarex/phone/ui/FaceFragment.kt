/*
 * Runs a face check with the camera. On view setup it turns on the white LED, binds a camera
 * preview and still capture to this fragment's lifecycle, and two seconds later takes one photo
 * without user input. The saved photo is decoded, cropped to a central region, rotated, written to
 * a second file and uploaded as a multipart part to a face-verify call through RxJava, with the
 * request on the io scheduler and the result on the main thread. The response sets the LEDs and
 * the button state; on a match it stores the returned identity in AppConfig and navigates to
 * contacts. A button click repeats the capture, onDestroy disposes pending requests and
 * onDestroyView cancels the delayed first capture.
 */
package com.bralarex.phone.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.bralarex.phone.R
import com.bralarex.phone.activities.voip.navigateToContacts
import com.bralarex.phone.beans.FacePerson
import com.bralarex.phone.beans.ResponseData
import com.bralarex.phone.databinding.FragmentFaceBinding
import com.bralarex.phone.face.FaceCheckListener
import com.bralarex.phone.net.AppConfig
import com.bralarex.phone.net.HttpMangerApi
import com.bralarex.phone.utils.FaceAnalyzerHandler
import com.bralarex.phone.utils.FileUtils
import com.bralarex.phone.utils.ImageUtils
import com.bralarex.phone.utils.L
import com.bralarex.phone.utils.LightUtils
import com.bralarex.phone.utils.PictureUtils
import com.bralarex.phone.utils.UserOnlineHelper
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FaceFragment : BaseFragment<FragmentFaceBinding>() {

    /**
     * Holds each upload subscription so onDestroy can cancel any that are still running; entries
     * are added in onSubscribe and never removed on completion, so the list grows by one per
     * attempt.
     */
    val disposables = mutableListOf<Disposable>()
    /**
     * Bound to the main looper, so the delayed takePhoto posted in startCamera runs on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val faceHandler: FaceAnalyzerHandler by lazy {
        FaceAnalyzerHandler()
    }

    private var TAG: String = javaClass.name

    private lateinit var previewView: PreviewView
    /**
     * Assigned only inside the camera provider listener in startCamera; takePhoto reads it, so
     * calling takePhoto before that listener has run throws UninitializedPropertyAccessException.
     */
    private lateinit var imageCapture: ImageCapture

    companion object {
        const val FILENAME_FORMAT = "yyyyMMdd-HHmmss"
    }

    /**
     * A button press is a retry: it runs the same capture and upload path as the automatic first
     * attempt.
     */
    override fun click() {
        takePhoto()
    }

    /**
     * The button starts disabled, so the first attempt comes from the delayed post in startCamera,
     * and the button is enabled again only on the failure paths below.
     */
    override fun initView() {
        button?.text = "识别中..."
        button?.isEnabled = false
        previewView = root.findViewById(R.id.preview)
        startCamera()
    }

    private fun takePhoto() {
        // The requireActivity and requireContext calls below throw when the fragment is detached,
        // so the method returns early instead.
        if (this.context == null) {
            return
        }
        requireActivity().runOnUiThread {
            this.context?.let { LightUtils.closeAllLed(it.applicationContext) }
        }
        val imageCapture = imageCapture

        button?.text = "识别中..."
        button?.isEnabled = false

        val formatter = SimpleDateFormat(FILENAME_FORMAT, Locale.US)
        // The name has one-second resolution, so two captures within the same second get the same
        // file name.
        val name = formatter.format(System.currentTimeMillis()) + ".png"
        val photoFile = File(context?.filesDir.toString() + "/" + name)

        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        // The callbacks run on the main executor, so they can update the button directly.
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                // A failed capture is logged and the button is enabled again for another try.
                override fun onError(exc: ImageCaptureException) {
                    Log.e(TAG, "Photo capture failed: ${exc.message}", exc)
                    button?.text = "重新识别"
                    button?.isEnabled = true
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // Saving finishes asynchronously, and the fragment may have been detached by
                    // then.
                    if (this@FaceFragment.context == null) {
                        return
                    }
                    // Both !! operators throw if the saved Uri or its resolved path is null.
                    val filePath = PictureUtils.getPath(requireContext(), output.savedUri!!)
                    val bitmap =
                        ImageUtils.loadBitmap(requireContext(), filePath!!, 1080, 1920)
                    val matrix = Matrix()
                    // The rotation is applied inside createBitmap, so the crop rectangle is
                    // measured on the unrotated image and the result then has its width and height
                    // swapped.
                    matrix.preRotate(270f)
                    val w: Int = bitmap.width
                    val h: Int = bitmap.height

                    // For a 1080x1920 bitmap the source region starts at x=216, y=192 and is
                    // 756x1344, ending at 972 and 1536, inside the bitmap; after the 270 degree
                    // rotation the result is 1344x756.
                    val cropBitmap = Bitmap.createBitmap(
                        bitmap, (w * 0.2).toInt(),
                        (h * 0.1).toInt(), (w * 0.7).toInt(), (h * 0.7).toInt(), matrix, true
                    )
                    // Reuses the timestamped name with a cropFile_ prefix, so the crop sits beside
                    // the original in filesDir.
                    val cropFile = FileUtils.saveFileByBitmap(
                        cropBitmap,
                        context?.filesDir.toString() + "/cropFile_" + name
                    )

                    // Sends the cropped file's bytes under the form field "file", using the crop
                    // file's own name as the filename.
                    val filePart =
                        MultipartBody.Part.createFormData(
                            "file",
                            cropFile.name,
                            RequestBody.create(
                                "multipart/form-data".toMediaTypeOrNull(),
                                cropFile
                            )
                        )
                    // The request runs on the io scheduler and the observer runs on the main
                    // thread, so the runOnUiThread blocks below execute at once rather than being
                    // queued.
                    HttpMangerApi.getInstance().getService().faceVerify(filePart)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object :
                            Observer<ResponseData<FacePerson>> {
                            // The disposable is recorded before any result arrives, so onDestroy
                            // can cancel a request that is still in flight.
                            override fun onSubscribe(d: Disposable) {
                                showLoading()
                                disposables.add(d)
                            }

                            // Runs on a transport or parsing failure: it releases the same
                            // resources as onNext, turns the LEDs off, re-enables the button and
                            // shows a toast, without lighting the red LED.
                            override fun onError(e: Throwable) {
                                e.printStackTrace()
                                hideLoading()
                                bitmap.recycle()
                                cropBitmap.recycle()
                                cropFile.delete()
                                requireActivity().runOnUiThread {
                                    this@FaceFragment.context?.let {
                                        LightUtils.closeAllLed(
                                            it.applicationContext
                                        )
                                    }
                                }
                                button?.text = "重新识别"
                                button?.isEnabled = true
                                Toast.makeText(
                                    requireActivity(),
                                    "无法识别，请联系管理员",
                                    Toast.LENGTH_LONG
                                ).show()
                            }

                            // All handling is in onNext and onError, so completion needs no
                            // further action.
                            override fun onComplete() {

                            }

                            // Handles the single response. A successful, non-empty identity
                            // navigates onward; every other case leaves the button available for a
                            // retry.
                            override fun onNext(t: ResponseData<FacePerson>) {
                                hideLoading()
                                requireActivity().runOnUiThread {
                                    this@FaceFragment.context?.let {
                                        LightUtils.closeAllLed(
                                            it.applicationContext
                                        )
                                    }
                                }
                                // Bitmaps and the cropped file are released once the request ends.
                                bitmap.recycle()
                                cropBitmap.recycle()
                                cropFile.delete()
                                // Success requires both the success flag and a non-null data
                                // object; a success flag with null data takes the error branch.
                                if (t.isSuccess && t.data != null) {
                                    // An empty userAuthor counts as not recognized, so it is
                                    // handled like a failure with the red LED and a retry button.
                                    if (t.data.userAuthor.isEmpty()) {
                                        Toast.makeText(
                                            requireActivity(),
                                            "无法识别，请联系管理员",
                                            Toast.LENGTH_LONG
                                        ).show()
                                        button?.text = "重新识别"
                                        button?.isEnabled = true
                                        requireActivity().runOnUiThread {
                                            this@FaceFragment.context?.let {
                                                LightUtils.openRedLight(
                                                )
                                            }
                                        }
                                    } else {
                                        // The button stays disabled after a match, so a second
                                        // upload cannot start while navigation happens.
                                        button?.text = "识别成功"
                                        button?.isEnabled = false

                                        // Both values are stored before navigateToContacts is
                                        // called.
                                        AppConfig.setUserAuthor(t.data.userAuthor)
                                        AppConfig.setStudentName(t.data.studentName)
                                        this@FaceFragment.navigateToContacts()
                                        requireActivity().runOnUiThread {
                                            this@FaceFragment.context?.let {
                                                LightUtils.openGreenLight(
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    // Any of the three authorization flags hands off to handle401;
                                    // the button comes back only when its callback runs, and this
                                    // path does not light the red LED.
                                    if (t.isAuthorizationFailed || t.isAuthorizationFailed4011 || t.isAuthorizationFailed4012) {
                                        UserOnlineHelper.getInstance().handle401 {
                                            requireActivity().runOnUiThread {
                                                Toast.makeText(
                                                    requireActivity(),
                                                    "识别出错，请重新刷脸",
                                                    Toast.LENGTH_LONG
                                                ).show()
                                                button?.text = "重新识别"
                                                button?.isEnabled = true
                                            }
                                        }
                                    } else {
                                        // Other failures append the server's msg to the toast
                                        // text.
                                        Toast.makeText(
                                            requireActivity(),
                                            "识别出错，请联系管理员，" + t.msg,
                                            Toast.LENGTH_LONG
                                        ).show()
                                        button?.text = "重新识别"
                                        button?.isEnabled = true
                                        requireActivity().runOnUiThread {
                                            this@FaceFragment.context?.let {
                                                LightUtils.openRedLight(
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                        })
                    // Runs as soon as the subscription is set up, without waiting for the
                    // response. The upload reads only cropFile, and the full photo is already
                    // decoded into bitmap.
                    photoFile.delete()
                }

            }
        )
    }

    /**
     * Does nothing when detached. Otherwise it requests the camera provider asynchronously and
     * finishes binding in the listener, which also schedules the first capture.
     */
    private fun startCamera() {
        if (this.context == null) {
            return
        }

        requireActivity().runOnUiThread {
            this.context?.let { LightUtils.openWhiteLight(it.applicationContext) }
        }
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor after the provider future completes, so get()
        // below returns without waiting; context is checked again because the fragment may detach
        // while the future resolves.
        cameraProviderFuture.addListener({
            if (this.context == null) {
                return@addListener
            }
            val cameraProvider = cameraProviderFuture.get()

            val preview = Preview.Builder().build().apply {
                setSurfaceProvider(previewView.surfaceProvider)
            }

            // A new ImageCapture replaces the field each time binding runs, and it is the instance
            // bound just below.
            imageCapture = ImageCapture.Builder().build()
            // The front camera is preferred; the back camera is used only when no front lens is
            // found or the camera list cannot be read.
            val cameraSelector = if (hasFrontFacingCamera(requireContext())) {
                CameraSelector.DEFAULT_FRONT_CAMERA
            } else {
                CameraSelector.DEFAULT_BACK_CAMERA
            }

            // If binding throws, the error is only logged and the delayed capture is never posted,
            // so the button stays disabled from initView.
            try {
                // Unbind use cases before rebinding
                cameraProvider.unbindAll()

                // Bind use cases to lifecycle
                cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageCapture
                )
                //延迟两秒拍摄
                handler.postDelayed({ takePhoto() }, 2000)
            } catch (exc: Exception) {
                Log.e(TAG, "Use case binding failed", exc)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Returns true at the first camera whose LENS_FACING is front, and false when none matches or
     * the list is empty.
     */
    fun hasFrontFacingCamera(context: Context): Boolean {
        val cameraManager =
            context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            for (cameraId in cameraManager.cameraIdList) {
                val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
                val cameraLensFacing =
                    cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                if (cameraLensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    return true
                }
            }
        } catch (e: CameraAccessException) {
            // An access error is swallowed, and the method then reports no front camera, which
            // selects the back camera.
            e.printStackTrace()
        }
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_face
    }

    /**
     * Turns off the LEDs and disposes any subscriptions that are still active, then empties the
     * list.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.context?.let { LightUtils.closeAllLed(it.applicationContext) }
        for (disposable in disposables) {
            if (!disposable.isDisposed)
                disposable.dispose()
        }
        disposables.clear()
    }

    /**
     * Builds a full-width band centered vertically. For a 1080x1920 screen, cropHeight =
     * (int)(1080/2.8 + 0.5) * 2 = 386 * 2 = 772 and cropY = (1920 - 772) / 2 = 574, giving Rect(0,
     * 574, 1080, 1346).
     */
    private fun cropRect(context: Context): Rect {
        val result = Rect()
        val width: Int = requireContext().resources.displayMetrics.widthPixels
        val height: Int = requireContext().resources.displayMetrics.heightPixels
        val cropHeight = (width / 2.8f + 0.5f).toInt() * 2
        val cropY = (height - cropHeight) / 2
        // Kotlin indexed assignment calls Rect.set(left, top, right, bottom), so this sets left=0,
        // top=cropY, right=width and bottom=height-cropY.
        result[0, cropY, width] = height - cropY
        return result
    }

    /**
     * Computed on first access with requireContext, so that first read must happen while the
     * fragment is attached; the value is then fixed.
     */
    private val cropRect: Rect by lazy {
        cropRect(
            requireContext()
        )
    }
    /**
     * Only logs whether a face is available; it does not change the capture flow.
     */
    private val faceCheckListener: FaceCheckListener = object : FaceCheckListener {
        override fun faceAvailable(available: Boolean) {
            L.logD("faceAvailable : $available")
        }
    }

    /**
     * Removes the pending delayed takePhoto, and any other queued callbacks, so nothing runs
     * against the view after it is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }
}
