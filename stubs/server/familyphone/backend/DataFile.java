// Stand-in for the app's backend server: the shape of its data file (data/backend.json), read with
// gson. Devices with their login and SIP account, students with their enrolled face photo, parents
// and remaining minutes, stored messages, pending commands and the newest APK.
package familyphone.backend;

import java.util.ArrayList;
import java.util.List;

public class DataFile {

  public List<Device> devices = new ArrayList<>();
  public List<Student> students = new ArrayList<>();
  public List<Message> messages = new ArrayList<>();
  public Apk apk;

  public static class Device {
    public int id;
    /** device number (SN) */
    public String deviceNum;
    /** login account and password of the device */
    public String account;
    public String password;
    public String name;
    public String schoolId;
    public String groupId;
    /** put in front of a dialled number by the app; null: the app uses "0" */
    public String phonePrefix;
    /** longest call in milliseconds (the app uses it as a delay); null: the app's 5 min */
    public Long maxDuration;
    public Sip sip;
    /** commands waiting for the device */
    public List<String> commands = new ArrayList<>();
  }

  public static class Sip {
    public String server;
    public String user;
    public String password;
    public String displayName;
  }

  public static class Student {
    public int id;
    public String name;
    public String className;
    /** enrolled face photo, a file in the data folder */
    public String photo;
    public int minutes;
    public List<Parent> parents = new ArrayList<>();
  }

  public static class Parent {
    public String name;
    public String phone;
  }

  public static class Message {
    public int studentId;
    /** 2: sent from the phone by the student; 1: sent by a parent */
    public long senderType;
    public String userName;
    /** 1 text, 2 voice, 3 image */
    public long msgType;
    public String text;
    /** voice and image: a file in the data folder */
    public String voice;
    public String image;
    public String createdAt;
    public long isRead;
  }

  public static class Apk {
    public String versionName;
    public int versionCode;
    /** served under /apk/; taken from the data folder when it is there, else generated */
    public String file;
  }
}
