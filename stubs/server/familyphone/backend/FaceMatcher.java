// Stand-in for the app's backend server: its face comparison. A small image-similarity measure:
// both pictures are reduced to 16x16 grey cells and compared by normalized correlation. The
// upload may be turned or mirrored (the app rotates its crop, front cameras mirror) and one picture
// may be a part of the other (the app crops the camera frame), so the upload is tried in the eight
// turns and mirrors against windows of the enrolled photo, and windows of the upload against the
// whole enrolled photo. The best correlation must reach the threshold.
package familyphone.backend;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class FaceMatcher {

  static final int N = 16;
  /** normalized correlation needed for a match */
  public static final double THRESHOLD = 0.90;

  /** Relative window sizes and the offset step of the windows tried. */
  private static final double[] SCALES = {1.0, 0.9, 0.8, 0.7, 0.6};
  private static final double STEP = 0.05;

  private final List<double[]> windows;
  private final double[] whole;

  /** Prepares an enrolled photo. */
  public FaceMatcher(BufferedImage enrolled) {
    Integral ii = new Integral(enrolled);
    windows = windows(ii);
    whole = ii.cells(0, 0, 1, 1);
  }

  /** The best correlation of the upload with this photo, -1..1. */
  public double score(BufferedImage upload) {
    Integral ii = new Integral(upload);
    double best = -1;
    double[] full = ii.cells(0, 0, 1, 1);
    for (double[] turned : orientations(full)) {
      for (double[] w : windows) {
        best = Math.max(best, dot(turned, w));
      }
    }
    for (double[] w : windows(ii)) {
      for (double[] turned : orientations(w)) {
        best = Math.max(best, dot(turned, whole));
      }
    }
    return best;
  }

  private static List<double[]> windows(Integral ii) {
    List<double[]> list = new ArrayList<>();
    for (double sx : SCALES) {
      for (double sy : SCALES) {
        int nx = (int) Math.round((1 - sx) / STEP);
        int ny = (int) Math.round((1 - sy) / STEP);
        for (int i = 0; i <= nx; i++) {
          for (int j = 0; j <= ny; j++) {
            double x = i * STEP;
            double y = j * STEP;
            list.add(ii.cells(x, y, x + sx, y + sy));
          }
        }
      }
    }
    return list;
  }

  /** The eight turns and mirrors of a 16x16 cell grid (row-major). */
  private static List<double[]> orientations(double[] v) {
    List<double[]> list = new ArrayList<>(8);
    double[] cur = v;
    for (int r = 0; r < 4; r++) {
      list.add(cur);
      list.add(mirror(cur));
      cur = turn(cur);
    }
    return list;
  }

  private static double[] turn(double[] v) {
    double[] out = new double[N * N];
    for (int y = 0; y < N; y++) {
      for (int x = 0; x < N; x++) {
        out[x * N + (N - 1 - y)] = v[y * N + x];
      }
    }
    return out;
  }

  private static double[] mirror(double[] v) {
    double[] out = new double[N * N];
    for (int y = 0; y < N; y++) {
      for (int x = 0; x < N; x++) {
        out[y * N + (N - 1 - x)] = v[y * N + x];
      }
    }
    return out;
  }

  private static double dot(double[] a, double[] b) {
    double s = 0;
    for (int i = 0; i < a.length; i++) {
      s += a[i] * b[i];
    }
    return s;
  }

  /** Summed-area table of the grey picture, for the mean of any rectangle. */
  private static class Integral {
    final int w;
    final int h;
    final double[] sum;

    Integral(BufferedImage img) {
      w = img.getWidth();
      h = img.getHeight();
      sum = new double[(w + 1) * (h + 1)];
      for (int y = 0; y < h; y++) {
        double row = 0;
        for (int x = 0; x < w; x++) {
          int rgb = img.getRGB(x, y);
          double grey = 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
          row += grey;
          sum[(y + 1) * (w + 1) + x + 1] = sum[y * (w + 1) + x + 1] + row;
        }
      }
    }

    private double rect(int x0, int y0, int x1, int y1) {
      return sum[y1 * (w + 1) + x1] - sum[y0 * (w + 1) + x1] - sum[y1 * (w + 1) + x0] + sum[y0 * (w + 1) + x0];
    }

    /**
     * The 16x16 mean grey cells of a window given in fractions of the picture, centred and scaled
     * to unit length (so that a dot product is the normalized correlation).
     */
    double[] cells(double fx0, double fy0, double fx1, double fy1) {
      double[] v = new double[N * N];
      for (int cy = 0; cy < N; cy++) {
        int y0 = (int) Math.round(h * (fy0 + (fy1 - fy0) * cy / N));
        int y1 = Math.max(y0 + 1, (int) Math.round(h * (fy0 + (fy1 - fy0) * (cy + 1) / N)));
        y1 = Math.min(h, y1);
        y0 = Math.min(y0, y1 - 1);
        for (int cx = 0; cx < N; cx++) {
          int x0 = (int) Math.round(w * (fx0 + (fx1 - fx0) * cx / N));
          int x1 = Math.max(x0 + 1, (int) Math.round(w * (fx0 + (fx1 - fx0) * (cx + 1) / N)));
          x1 = Math.min(w, x1);
          x0 = Math.min(x0, x1 - 1);
          v[cy * N + cx] = rect(x0, y0, x1, y1) / ((x1 - x0) * (y1 - y0));
        }
      }
      double mean = 0;
      for (double d : v) {
        mean += d;
      }
      mean /= v.length;
      double norm = 0;
      for (int i = 0; i < v.length; i++) {
        v[i] -= mean;
        norm += v[i] * v[i];
      }
      norm = Math.sqrt(norm);
      if (norm > 0) {
        for (int i = 0; i < v.length; i++) {
          v[i] /= norm;
        }
      }
      return v;
    }
  }
}
