// Stand-in for the camera device at the capture (a Robolectric shadow of CameraX's ImageCapture):
// Robolectric's camera shadows open the camera, but no frame ever reaches CameraX there, so
// takePicture never calls back. This one takes the picture the camera "sees" from the file that the
// run names in the system property familyphone.cameraImage, writes it to the output file of the
// options and reports it saved on the given executor. With no picture chosen, or one that cannot be
// read, the capture fails with an ImageCaptureException, as a failed capture does.
package familyphone.camera;

import android.net.Uri;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ImageCapture.class)
public class ShadowImageCapture {

  /** The system property naming the picture the camera sees (a path). */
  public static final String PICTURE = "familyphone.cameraImage";

  @Implementation
  protected void takePicture(
      ImageCapture.OutputFileOptions options,
      Executor executor,
      ImageCapture.OnImageSavedCallback callback) {
    String picture = System.getProperty(PICTURE);
    // Only file outputs are handled here, while CameraX also writes to a content URI or an output
    // stream.
    File file = options.getFile();
    try {
      if (picture == null) {
        throw new IOException("the camera sees nothing: " + PICTURE + " is not set");
      }
      Files.copy(Paths.get(picture), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      ImageCaptureException error =
          new ImageCaptureException(ImageCapture.ERROR_CAPTURE_FAILED, e.getMessage(), e);
      executor.execute(() -> callback.onError(error));
      return;
    }
    ImageCapture.OutputFileResults results = new ImageCapture.OutputFileResults(Uri.fromFile(file));
    executor.execute(() -> callback.onImageSaved(results));
  }
}
