// Stand-in for the app's backend server: reads the multipart/form-data bodies the app uploads
// (faceCompare, uploadLogs, message/sendMessage).
package familyphone.backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class Multipart {

  public static class Part {
    public final String name;
    public final String fileName;
    public final String contentType;
    public final byte[] data;

    Part(String name, String fileName, String contentType, byte[] data) {
      this.name = name;
      this.fileName = fileName;
      this.contentType = contentType;
      this.data = data;
    }

    public String text() {
      return new String(data, StandardCharsets.UTF_8);
    }
  }

  /** The parts by name; an empty map when the body is not multipart. */
  public static Map<String, Part> parse(String contentType, byte[] body) {
    Map<String, Part> parts = new LinkedHashMap<>();
    String boundary = param(contentType, "boundary");
    if (boundary == null) {
      return parts;
    }
    byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delimiter, 0);
    while (pos >= 0) {
      int start = pos + delimiter.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
        break;
      }
      start = skipLineEnd(body, start);
      int next = indexOf(body, delimiter, start);
      if (next < 0) {
        break;
      }
      int end = next;
      if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
        end -= 2;
      } else if (end >= 1 && body[end - 1] == '\n') {
        end -= 1;
      }
      readPart(body, start, end, parts);
      pos = next;
    }
    return parts;
  }

  private static void readPart(byte[] body, int start, int end, Map<String, Part> parts) {
    int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
    if (headerEnd < 0 || headerEnd > end) {
      return;
    }
    int dataStart = headerEnd + 4;
    String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
    String disposition = null;
    String type = null;
    for (String line : headers.split("\r\n")) {
      int colon = line.indexOf(':');
      if (colon < 0) {
        continue;
      }
      String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
      String value = line.substring(colon + 1).trim();
      if (key.equals("content-disposition")) {
        disposition = value;
      } else if (key.equals("content-type")) {
        type = value;
      }
    }
    String name = param(disposition, "name");
    if (name == null) {
      return;
    }
    byte[] data = new byte[Math.max(0, end - dataStart)];
    System.arraycopy(body, dataStart, data, 0, data.length);
    parts.put(name, new Part(name, param(disposition, "filename"), type, data));
  }

  /** A parameter of a header value such as {@code form-data; name="file"; filename="a.png"}. */
  static String param(String header, String key) {
    if (header == null) {
      return null;
    }
    for (String item : header.split(";")) {
      String s = item.trim();
      int eq = s.indexOf('=');
      if (eq > 0 && s.substring(0, eq).trim().equalsIgnoreCase(key)) {
        String value = s.substring(eq + 1).trim();
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
          value = value.substring(1, value.length() - 1);
        }
        return value;
      }
    }
    return null;
  }

  private static int skipLineEnd(byte[] body, int i) {
    if (i < body.length && body[i] == '\r') {
      i++;
    }
    if (i < body.length && body[i] == '\n') {
      i++;
    }
    return i;
  }

  private static int indexOf(byte[] data, byte[] pattern, int from) {
    outer:
    for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) {
        if (data[i + j] != pattern[j]) {
          continue outer;
        }
      }
      return i;
    }
    return -1;
  }
}
