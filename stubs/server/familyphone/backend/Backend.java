// Stand-in for the app's backend server: the HTTP API of FamilyPhoneServiceApi (under /bpass/) and
// ChatServiceApi (under /) on loopback, working from the data file data/backend.json beside it.
// login checks the device account and hands out the authorization (header SysAuthor) that the
// device endpoints need; faceCompare matches the uploaded photo against the enrolled photos
// (FaceMatcher) and hands out the student's token (header UserAuthor) that the student and message
// endpoints need; updateWallet takes the call's minutes off; messages and uploaded logs are stored;
// commands are queued and removed on acknowledgement; versionUpdate and heartbeat compare versions
// and name the APK this server serves under /apk/.
// Answers are HTTP 200 with the app's JSON envelope {msg, code, success, data}; code 200 is success,
// 401 a missing or unknown authorization (the app then logs in again).
package familyphone.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class Backend {

  /** System properties the app's HttpMangerApi reads for its two base URLs. */
  public static final String BASE_URL_PROPERTY = "familyphone.baseUrl";
  public static final String CHAT_BASE_URL_PROPERTY = "familyphone.chatBaseUrl";
  /** Folder of backend.json and its pictures; default stubs/server/data under the working folder. */
  public static final String DATA_PROPERTY = "familyphone.backendData";

  private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
  /** Application id of the app, the package of the APKs served. */
  private static final String APP_PACKAGE = "com.bralarex.family_telephone3";

  private static Backend shared;

  private final Gson gson = new GsonBuilder().serializeNulls().create();
  private final Path dataDir;
  private final Path storeDir;
  private final HttpServer server;
  private final String host;

  // state, reset from the data file by reset()
  private DataFile data;
  private final Map<String, DataFile.Device> deviceTokens = new HashMap<>();
  private final Map<String, DataFile.Student> userTokens = new HashMap<>();
  private final Map<Integer, Integer> minutes = new HashMap<>();
  private final Map<Integer, Deque<String>> commands = new HashMap<>();
  private final Map<Integer, String> reportedVersion = new HashMap<>();
  private final Map<Integer, FaceMatcher> faces = new LinkedHashMap<>();
  private final List<Message> messages = new ArrayList<>();
  private final List<Call> calls = new ArrayList<>();
  private final List<File> uploads = new ArrayList<>();
  private final Map<String, Path> files = new HashMap<>();
  private final Map<String, Deque<Failure>> failures = new HashMap<>();
  private DataFile.Apk apk;
  private String apkFile;
  private long nextMessageId;
  private int nextFileId;

  /** A failure queued by failNext or breakNext. */
  private static class Failure {
    final int httpStatus;
    final int code;
    final String msg;

    Failure(int httpStatus, int code, String msg) {
      this.httpStatus = httpStatus;
      this.code = code;
      this.msg = msg;
    }
  }

  /** A stored message, as getMessage lists it. */
  public static class Message {
    public final long id;
    public final int studentId;
    public final long receiverId;
    public final long senderType;
    public final String userName;
    public final long msgType;
    public final String text;
    /** the stored voice or image file, or null */
    public final File file;
    public final String createdAt;
    public long isRead;

    Message(long id, int studentId, long receiverId, long senderType, String userName, long msgType,
        String text, File file, String createdAt, long isRead) {
      this.id = id;
      this.studentId = studentId;
      this.receiverId = receiverId;
      this.senderType = senderType;
      this.userName = userName;
      this.msgType = msgType;
      this.text = text;
      this.file = file;
      this.createdAt = createdAt;
      this.isRead = isRead;
    }
  }

  /** A call reported through updateWallet. */
  public static class Call {
    public final String student;
    public final String phone;
    public final String callStartTime;
    public final String callEndTime;
    public final String hangupReason;
    public final int minutesTaken;

    Call(String student, String phone, String callStartTime, String callEndTime,
        String hangupReason, int minutesTaken) {
      this.student = student;
      this.phone = phone;
      this.callStartTime = callStartTime;
      this.callEndTime = callEndTime;
      this.hangupReason = hangupReason;
      this.minutesTaken = minutesTaken;
    }
  }

  private Backend(int port, Path dataDir) throws IOException {
    this.dataDir = dataDir.toAbsolutePath();
    this.storeDir = Files.createTempDirectory("familyphone-backend");
    this.storeDir.toFile().deleteOnExit();
    InetAddress loopback = InetAddress.getLoopbackAddress();
    this.host = loopback.getHostAddress();
    server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
    ExecutorService executor = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "familyphone-backend");
      t.setDaemon(true);
      return t;
    });
    server.setExecutor(executor);
    server.createContext("/", this::handle);
    reset();
  }

  /**
   * One server for the whole test run, started on first use on loopback (a free port) with the data
   * folder of {@link #DATA_PROPERTY} or stubs/server/data, so that the base URLs the app read once
   * stay valid; call {@link #reset()} for fresh data. Points the app at it by setting the two base
   * URL system properties (the app reads them once, when HttpMangerApi is first loaded).
   */
  public static synchronized Backend shared() throws IOException {
    if (shared == null) {
      shared = new Backend(0, defaultDataDir());
      shared.server.start();
      System.setProperty(BASE_URL_PROPERTY, shared.baseUrl());
      System.setProperty(CHAT_BASE_URL_PROPERTY, shared.chatBaseUrl());
    }
    return shared;
  }

  private int port() {
    return server.getAddress().getPort();
  }

  /** Base URL of FamilyPhoneServiceApi, e.g. http://127.0.0.1:PORT/bpass/ */
  public String baseUrl() {
    return "http://" + host + ":" + port() + "/bpass/";
  }

  /** Base URL of ChatServiceApi, e.g. http://127.0.0.1:PORT/ */
  private String chatBaseUrl() {
    return "http://" + host + ":" + port() + "/";
  }

  private static Path defaultDataDir() {
    String dir = System.getProperty(DATA_PROPERTY);
    return dir != null ? Paths.get(dir) : Paths.get("stubs", "server", "data");
  }

  // ------------------------------------------------------------------ test-facing

  /** Reloads the data file: seeded minutes, messages and commands; no one logged in. */
  public synchronized void reset() throws IOException {
    try (Reader reader = Files.newBufferedReader(dataDir.resolve("backend.json"), StandardCharsets.UTF_8)) {
      data = gson.fromJson(reader, DataFile.class);
    }
    deviceTokens.clear();
    userTokens.clear();
    minutes.clear();
    commands.clear();
    reportedVersion.clear();
    faces.clear();
    messages.clear();
    calls.clear();
    uploads.clear();
    files.clear();
    failures.clear();
    nextMessageId = 1;
    nextFileId = 1;
    for (DataFile.Device device : data.devices) {
      commands.put(device.id, new ArrayDeque<>(device.commands == null ? List.of() : device.commands));
    }
    for (DataFile.Student student : data.students) {
      minutes.put(student.id, student.minutes);
      if (student.photo != null) {
        Path photo = dataDir.resolve(student.photo);
        BufferedImage image = ImageIO.read(photo.toFile());
        if (image == null) {
          throw new IOException("not a picture: " + photo);
        }
        faces.put(student.id, new FaceMatcher(image));
        files.put(student.photo, photo);
      }
    }
    for (DataFile.Message m : data.messages) {
      String name = m.voice != null ? m.voice : m.image;
      File file = null;
      if (name != null) {
        file = dataDir.resolve(name).toFile();
        files.put(name, file.toPath());
      }
      messages.add(new Message(nextMessageId++, m.studentId, 0, m.senderType, m.userName, m.msgType,
          m.text, file, m.createdAt, m.isRead));
    }
    publish(data.apk.versionName, data.apk.versionCode, data.apk.file);
  }

  /** Queues a command (reboot, enableLog, disableLog, uploadLog) for the device with this account. */
  public synchronized void queueCommand(String account, String command) {
    commands.get(device(account).id).addLast(command);
  }

  /** The commands still waiting for the device with this account. */
  public synchronized List<String> pendingCommands(String account) {
    return new ArrayList<>(commands.get(device(account).id));
  }

  /** The stored messages of the student with this name, oldest first. */
  public synchronized List<Message> messages(String studentName) {
    int id = student(studentName).id;
    List<Message> list = new ArrayList<>();
    for (Message m : messages) {
      if (m.studentId == id) {
        list.add(m);
      }
    }
    return list;
  }

  /** The calls reported through updateWallet, oldest first. */
  public synchronized List<Call> calls() {
    return new ArrayList<>(calls);
  }

  /** The files stored by uploadLogs, oldest first. */
  public synchronized List<File> uploads() {
    return new ArrayList<>(uploads);
  }

  /**
   * The next request to the endpoint (its path after facePhone/, e.g. "device/heartbeat",
   * "student/parentInfo", "message/sendMessage") is answered with this code and message in the
   * JSON envelope (e.g. 401, 500).
   */
  public synchronized void failNext(String endpoint, int code, String msg) {
    failures.computeIfAbsent(endpoint, k -> new ArrayDeque<>()).addLast(new Failure(200, code, msg));
  }

  /** The next request to the endpoint fails at the HTTP level (status 500, no JSON). */
  public synchronized void breakNext(String endpoint) {
    failures.computeIfAbsent(endpoint, k -> new ArrayDeque<>()).addLast(new Failure(500, 500, "Internal Server Error"));
  }

  /** Makes a newer APK the newest one (served as FacePhone_release<major>.<minor>.apk). */
  public synchronized void publishApk(String versionName, int versionCode) throws IOException {
    String[] v = versionName.split("\\.");
    publish(versionName, versionCode, "FacePhone_release" + v[0] + "." + (v.length > 1 ? v[1] : "0") + ".apk");
  }

  /** URL under which this server serves the newest APK. */
  public synchronized String apkUrl() {
    return chatBaseUrl() + "apk/" + apkFile;
  }

  private void publish(String versionName, int versionCode, String file) throws IOException {
    DataFile.Apk newest = new DataFile.Apk();
    newest.versionName = versionName;
    newest.versionCode = versionCode;
    newest.file = file;
    Path source = dataDir.resolve(file);
    if (!Files.isRegularFile(source)) {
      source = storeDir.resolve(file);
      writeApk(source, versionName, versionCode);
    }
    files.put("apk/" + file, source);
    apk = newest;
    apkFile = file;
  }

  /** A small zip named .apk: its AndroidManifest.xml and manifest line name the version. */
  private static void writeApk(Path target, String versionName, int versionCode) throws IOException {
    try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(target))) {
      // the app's installer on the device reads the package name from AndroidManifest.xml
      zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
      zip.write(binaryManifest(APP_PACKAGE, versionName, versionCode));
      zip.closeEntry();
      zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
      zip.write(("Manifest-Version: 1.0\nVersion-Name: " + versionName + "\nVersion-Code: " + versionCode + "\n")
          .getBytes(StandardCharsets.UTF_8));
      zip.closeEntry();
      zip.setLevel(0);
      zip.putNextEntry(new ZipEntry("assets/payload.bin"));
      byte[] payload = new byte[64 * 1024];
      for (int i = 0; i < payload.length; i++) {
        payload[i] = (byte) (i * 31 + versionCode);
      }
      zip.write(payload);
      zip.closeEntry();
    }
    target.toFile().deleteOnExit();
  }

  /** AndroidManifest.xml in Android's binary XML form: manifest with package, versionName, versionCode. */
  private static byte[] binaryManifest(String pkg, String versionName, int versionCode) {
    String[] strings = {"manifest", "package", "versionName", "versionCode", pkg, versionName};
    ByteBuffer chars = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
    int[] offsets = new int[strings.length];
    for (int i = 0; i < strings.length; i++) {  // UTF-16: length, characters, 0
      offsets[i] = chars.position();
      chars.putShort((short) strings[i].length());
      for (char c : strings[i].toCharArray()) {
        chars.putChar(c);
      }
      chars.putShort((short) 0);
    }
    while (chars.position() % 4 != 0) {
      chars.put((byte) 0);
    }
    int poolSize = 28 + 4 * strings.length + chars.position();
    int startSize = 36 + 3 * 20;
    ByteBuffer out = ByteBuffer.allocate(8 + poolSize + startSize + 24).order(ByteOrder.LITTLE_ENDIAN);
    out.putShort((short) 0x0003).putShort((short) 8).putInt(out.capacity());  // XML chunk
    out.putShort((short) 0x0001).putShort((short) 28).putInt(poolSize).putInt(strings.length).putInt(0)
        .putInt(0).putInt(28 + 4 * strings.length).putInt(0);  // string pool
    for (int offset : offsets) {
      out.putInt(offset);
    }
    out.put(chars.array(), 0, chars.position());
    out.putShort((short) 0x0102).putShort((short) 16).putInt(startSize).putInt(1).putInt(-1).putInt(-1)
        .putInt(0).putShort((short) 20).putShort((short) 20).putShort((short) 3).putInt(0).putShort((short) 0);
    attribute(out, 1, 4, 0x03, 4);  // package, a string
    attribute(out, 2, 5, 0x03, 5);  // versionName, a string
    attribute(out, 3, -1, 0x10, versionCode);  // versionCode, an int
    out.putShort((short) 0x0103).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(0);
    return out.array();
  }

  private static void attribute(ByteBuffer out, int name, int rawValue, int type, int data) {
    out.putInt(-1).putInt(name).putInt(rawValue).putShort((short) 8).put((byte) 0).put((byte) type).putInt(data);
  }

  private DataFile.Device device(String account) {
    for (DataFile.Device d : data.devices) {
      if (d.account.equals(account)) {
        return d;
      }
    }
    throw new IllegalArgumentException("no device " + account);
  }

  private DataFile.Student student(String name) {
    for (DataFile.Student s : data.students) {
      if (s.name.equals(name)) {
        return s;
      }
    }
    throw new IllegalArgumentException("no student " + name);
  }

  // ------------------------------------------------------------------ HTTP

  /** A reply: HTTP status and body. */
  private static class Reply {
    final int status;
    final String contentType;
    final byte[] body;

    Reply(int status, String contentType, byte[] body) {
      this.status = status;
      this.contentType = contentType;
      this.body = body;
    }
  }

  private void handle(HttpExchange exchange) throws IOException {
    Reply reply;
    try {
      byte[] body;
      try (InputStream in = exchange.getRequestBody()) {
        body = in.readAllBytes();
      }
      reply = route(exchange, body);
    } catch (RuntimeException | IOException e) {
      reply = json(envelope(500, e.toString(), null));
    }
    exchange.getResponseHeaders().set("Content-Type", reply.contentType);
    exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(reply.body);
    }
  }

  private Reply route(HttpExchange ex, byte[] body) throws IOException {
    String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
    String method = ex.getRequestMethod();
    if (path.startsWith("/files/") || path.startsWith("/apk/")) {
      if (!method.equals("GET")) {
        return status(405);
      }
      return file(path.startsWith("/files/") ? path.substring("/files/".length()) : path.substring(1));
    }
    String endpoint;
    boolean chat;
    if (path.startsWith("/bpass/facePhone/")) {
      endpoint = path.substring("/bpass/facePhone/".length());
      chat = false;
    } else if (path.startsWith("/facePhone/message/")) {
      endpoint = path.substring("/facePhone/".length());
      chat = true;
    } else {
      return status(404);
    }
    String expected = expectedMethod(endpoint, chat);
    if (expected == null) {
      return status(404);
    }
    if (!expected.equals(method)) {
      return status(405);
    }
    synchronized (this) {
      Deque<Failure> queued = failures.get(endpoint);
      if (queued != null && !queued.isEmpty()) {
        Failure failure = queued.removeFirst();
        if (failure.httpStatus != 200) {
          return new Reply(failure.httpStatus, "text/plain;charset=utf-8", failure.msg.getBytes(StandardCharsets.UTF_8));
        }
        if (endpoint.equals("device/heartbeat")) {
          return json(heart(failure.code, failure.msg, null, null));
        }
        return json(envelope(failure.code, failure.msg, null));
      }
      String contentType = ex.getRequestHeaders().getFirst("Content-Type");
      String sysAuthor = ex.getRequestHeaders().getFirst("SysAuthor");
      String userAuthor = ex.getRequestHeaders().getFirst("UserAuthor");
      if (chat) {
        DataFile.Student student = userAuthor == null ? null : userTokens.get(userAuthor);
        if (student == null) {
          return json(envelope(403, "学生授权无效，请重新刷脸", null));
        }
        return endpoint.equals("message/sendMessage")
            ? sendMessage(student, Multipart.parse(contentType, body))
            : getMessage(student);
      }
      if (endpoint.equals("login")) {
        return login(body);
      }
      DataFile.Device device = sysAuthor == null ? null : deviceTokens.get(sysAuthor);
      if (device == null) {
        if (endpoint.equals("device/heartbeat")) {
          return json(heart(401, "授权失败，请重新登录", null, null));
        }
        return json(envelope(401, "授权失败，请重新登录", null));
      }
      switch (endpoint) {
        case "device/getCommands":
          return getCommands(device);
        case "device/updateCommands":
          return updateCommands(device, body);
        case "device/heartbeat":
          return heartbeat(ex.getRequestHeaders().getFirst("appVersionCode"));
        case "device/versionUpdate":
          return versionUpdate(body);
        case "device/uploadLogs":
          return uploadLogs(device, Multipart.parse(contentType, body));
        case "device/faceCompare":
          return faceCompare(Multipart.parse(contentType, body));
        case "device/info":
          return info(device);
        default:
          break;
      }
      DataFile.Student student = userAuthor == null ? null : userTokens.get(userAuthor);
      if (student == null) {
        return json(envelope(403, "学生授权无效，请重新刷脸", null));
      }
      return endpoint.equals("student/parentInfo") ? json(envelope(200, "success", parentInfos(student)))
          : updateWallet(student, body);
    }
  }

  private static String expectedMethod(String endpoint, boolean chat) {
    if (chat) {
      switch (endpoint) {
        case "message/sendMessage":
          return "POST";
        case "message/getMessage":
          return "GET";
        default:
          return null;
      }
    }
    switch (endpoint) {
      case "login":
      case "device/updateCommands":
      case "device/versionUpdate":
      case "device/uploadLogs":
      case "device/faceCompare":
      case "student/updateWallet":
        return "POST";
      case "device/getCommands":
      case "device/heartbeat":
      case "student/parentInfo":
      case "device/info":
        return "GET";
      default:
        return null;
    }
  }

  // ------------------------------------------------------------------ endpoints

  private Reply login(byte[] body) {
    JsonObject req = jsonBody(body);
    String username = string(req, "username");
    String password = string(req, "password");
    for (DataFile.Device device : data.devices) {
      if (device.account.equals(username) && device.password.equals(password)) {
        String token = UUID.randomUUID().toString().replace("-", "");
        deviceTokens.put(token, device);
        String version = string(req, "version");
        if (version != null) {
          reportedVersion.put(device.id, version);
        }
        return json(envelope(200, "登录成功", token));
      }
    }
    return json(envelope(400, "账号或密码错误", null));
  }

  private Reply info(DataFile.Device device) {
    Map<String, Object> info = new LinkedHashMap<>();
    info.put("name", device.name);
    info.put("deviceNum", device.deviceNum);
    info.put("schoolId", device.schoolId);
    info.put("groupId", device.groupId);
    info.put("version", reportedVersion.getOrDefault(device.id, ""));
    info.put("apkAddr", apkUrl());
    DataFile.Sip sip = device.sip;
    info.put("voipAccount", sip == null ? "" : nonNull(sip.user));
    info.put("voipPassword", sip == null ? "" : nonNull(sip.password));
    info.put("voipDomain", sip == null ? "" : nonNull(sip.server));
    info.put("voipUserName", sip == null ? "" : nonNull(sip.displayName != null ? sip.displayName : sip.user));
    info.put("maxDuration", device.maxDuration);
    info.put("phonePrefix", device.phonePrefix);
    return json(envelope(200, "success", info));
  }

  private Reply getCommands(DataFile.Device device) {
    String command = commands.get(device.id).peekFirst();
    return json(envelope(200, "success", command == null ? "" : command));
  }

  private Reply updateCommands(DataFile.Device device, byte[] body) {
    String command = string(jsonBody(body), "command");
    if (command == null || !commands.get(device.id).remove(command)) {
      return json(envelope(400, "没有这个指令", null));
    }
    return json(envelope(200, "success", command));
  }

  private Reply heartbeat(String appVersionCode) {
    if (apk.versionCode <= Integer.parseInt(appVersionCode)) {
      return json(heart(200, "success", null, null));
    }
    Map<String, Object> apkData = new LinkedHashMap<>();
    apkData.put("data", apkUrl());
    apkData.put("versionName", apk.versionName);
    apkData.put("versionCode", apk.versionCode);
    return json(heart(200, "success", apkUrl(), apkData));
  }

  private Reply versionUpdate(byte[] body) {
    String version = string(jsonBody(body), "version");
    if (version == null) {
      return json(envelope(400, "缺少版本号", null));
    }
    if (compareVersions(apk.versionName, version) > 0) {
      return json(envelope(200, "有新版本 " + apk.versionName, apkUrl()));
    }
    return json(envelope(200, "已经是最新版本了！", null));
  }

  private Reply uploadLogs(DataFile.Device device, Map<String, Multipart.Part> parts) throws IOException {
    Multipart.Part part = parts.get("logs-file");
    if (part == null || part.fileName == null) {
      return json(envelope(400, "没有日志文件", null));
    }
    File file = store("log_" + device.id + "_", part.fileName, part.data);
    uploads.add(file);
    return json(envelope(200, "上传成功", file.getName()));
  }

  private Reply faceCompare(Map<String, Multipart.Part> parts) throws IOException {
    Multipart.Part part = parts.get("file");
    if (part == null) {
      return json(envelope(400, "没有照片", null));
    }
    BufferedImage upload = ImageIO.read(new ByteArrayInputStream(part.data));
    if (upload == null) {
      return json(envelope(400, "照片无法读取", null));
    }
    DataFile.Student best = null;
    double bestScore = FaceMatcher.THRESHOLD;
    for (DataFile.Student student : data.students) {
      FaceMatcher matcher = faces.get(student.id);
      if (matcher == null) {
        continue;
      }
      double score = matcher.score(upload);
      if (score >= bestScore) {
        bestScore = score;
        best = student;
      }
    }
    if (best == null) {
      return json(envelope(404, "未识别到学生", null));
    }
    String token = UUID.randomUUID().toString().replace("-", "");
    userTokens.put(token, best);
    Map<String, Object> person = new LinkedHashMap<>();
    person.put("studentName", best.name);
    person.put("className", best.className);
    person.put("avatar", chatBaseUrl() + "files/" + best.photo);
    person.put("userAuthor", token);
    return json(envelope(200, "识别成功", person));
  }

  private Map<String, Object> parentInfos(DataFile.Student student) {
    List<Map<String, Object>> parents = new ArrayList<>();
    for (DataFile.Parent parent : student.parents) {
      Map<String, Object> item = new LinkedHashMap<>();
      item.put("parentName", parent.name);
      item.put("phoneNumber", parent.phone);
      parents.add(item);
    }
    Map<String, Object> infos = new LinkedHashMap<>();
    infos.put("minutes", minutes.get(student.id));
    infos.put("parentList", parents);
    return infos;
  }

  private Reply updateWallet(DataFile.Student student, byte[] body) {
    JsonObject req = jsonBody(body);
    String start = string(req, "callStartTime");
    String end = string(req, "callEndTime");
    Long startMs = parseTime(start);
    Long endMs = parseTime(end);
    if (startMs == null || endMs == null) {
      return json(envelope(400, "通话时间格式错误", null));
    }
    long seconds = Math.max(0, (endMs - startMs) / 1000);
    int taken = (int) ((seconds + 59) / 60);
    int left = Math.max(0, minutes.get(student.id) - taken);
    minutes.put(student.id, left);
    calls.add(new Call(student.name, string(req, "phone"), start, end, string(req, "hangupReason"), taken));
    return json(envelope(200, "success", parentInfos(student)));
  }

  private Reply sendMessage(DataFile.Student student, Map<String, Multipart.Part> parts) throws IOException {
    Multipart.Part type = parts.get("msg_type");
    Multipart.Part receiver = parts.get("receiver_id");
    Multipart.Part text = parts.get("text_content");
    long msgType;
    long receiverId;
    try {
      msgType = Long.parseLong(type == null ? "" : type.text().trim());
      receiverId = receiver == null ? 0 : Long.parseLong(receiver.text().trim());
    } catch (NumberFormatException e) {
      return json(envelope(400, "参数错误", null));
    }
    String content = text == null ? "" : text.text();
    File file = null;
    if (msgType == 1) {
      if (content.trim().isEmpty()) {
        return json(envelope(400, "留言内容不能为空", null));
      }
    } else if (msgType == 2 || msgType == 3) {
      Multipart.Part part = parts.get(msgType == 2 ? "voice_path" : "image_path");
      if (part == null || part.data.length == 0) {
        return json(envelope(400, msgType == 2 ? "没有语音文件" : "没有图片文件", null));
      }
      file = store("msg_", part.fileName == null ? "file" : part.fileName, part.data);
      content = null;
    } else {
      return json(envelope(400, "消息类型错误", null));
    }
    Message message = new Message(nextMessageId++, student.id, receiverId, 2, student.name, msgType,
        content, file, now(), 0);
    messages.add(message);
    return json(envelope(200, "发送成功", String.valueOf(message.id)));
  }

  private Reply getMessage(DataFile.Student student) {
    List<Map<String, Object>> list = new ArrayList<>();
    for (Message m : messages) {
      if (m.studentId != student.id) {
        continue;
      }
      Map<String, Object> item = new LinkedHashMap<>();
      item.put("message_id", m.id);
      item.put("created_at", m.createdAt);
      item.put("is_read", m.isRead);
      item.put("msg_type", m.msgType);
      item.put("sender_type", m.senderType);
      item.put("text_content", m.text);
      item.put("user_name", m.userName);
      String url = m.file == null ? null : chatBaseUrl() + "files/" + m.file.getName();
      item.put("voice_path", m.msgType == 2 ? url : null);
      item.put("image_path", m.msgType == 3 ? url : null);
      list.add(item);
      // a parent's message counts as read once the phone has listed it
      if (m.senderType != 2) {
        m.isRead = 1;
      }
    }
    return json(envelope(200, "success", list));
  }

  private synchronized Reply file(String name) throws IOException {
    Path path = files.get(name);
    if (path == null || !Files.isRegularFile(path)) {
      return status(404);
    }
    String type = Files.probeContentType(path);
    return new Reply(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(path));
  }

  // ------------------------------------------------------------------ helpers

  private File store(String prefix, String originalName, byte[] bytes) throws IOException {
    String safe = Paths.get(originalName).getFileName().toString().replaceAll("[^A-Za-z0-9._-]", "_");
    String name = prefix + (nextFileId++) + "_" + safe;
    Path path = storeDir.resolve(name);
    Files.write(path, bytes);
    path.toFile().deleteOnExit();
    files.put(name, path);
    return path.toFile();
  }

  private Map<String, Object> envelope(int code, String msg, Object data) {
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("msg", msg);
    map.put("code", code);
    map.put("success", code == 200);
    map.put("data", data);
    return map;
  }

  private Map<String, Object> heart(int code, String msg, String data, Map<String, Object> apkData) {
    Map<String, Object> map = envelope(code, msg, data);
    map.put("apkData", apkData);
    return map;
  }

  private Reply json(Object value) {
    return new Reply(200, "application/json;charset=utf-8", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
  }

  private static Reply status(int status) {
    return new Reply(status, "text/plain;charset=utf-8", new byte[0]);
  }

  private static JsonObject jsonBody(byte[] body) {
    try {
      JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
      return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    } catch (RuntimeException e) {
      return new JsonObject();
    }
  }

  private static String string(JsonObject object, String key) {
    JsonElement element = object.get(key);
    return element == null || element.isJsonNull() ? null : element.getAsString();
  }

  private static String nonNull(String s) {
    return s == null ? "" : s;
  }

  private static String now() {
    return new SimpleDateFormat(TIME_PATTERN, Locale.US).format(new Date());
  }

  /** Dotted versions compared part by part as numbers ("1.30.0.0" > "1.29.0.0"). */
  static int compareVersions(String a, String b) {
    String[] x = a.split("\\.");
    String[] y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int p = i < x.length ? number(x[i]) : 0;
      int q = i < y.length ? number(y[i]) : 0;
      if (p != q) {
        return Integer.compare(p, q);
      }
    }
    return 0;
  }

  private static int number(String s) {
    String digits = s.replaceAll("\\D", "");
    return digits.isEmpty() ? 0 : Integer.parseInt(digits);
  }

  /** Milliseconds of a call time "yyyy-MM-dd HH:mm:ss", the form the app sends. */
  static Long parseTime(String s) {
    if (s == null) {
      return null;
    }
    SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.US);
    format.setLenient(false);
    ParsePosition position = new ParsePosition(0);
    Date date = format.parse(s, position);
    return date != null && position.getIndex() == s.length() ? date.getTime() : null;
  }
}
