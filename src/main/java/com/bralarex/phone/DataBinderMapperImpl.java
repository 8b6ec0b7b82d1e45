/*
 * Maps layout resource ids and view tags to generated binding classes for the data binding
 * runtime. getDataBinder first turns a resource id into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected layout tag
 * before building the matching binding. getLayoutId goes the other way, from a tag string to the
 * resource id, and convertBrIdToString turns a BR id back into its name. collectDependencies
 * supplies two further mappers from libraries this module uses.
 */
package com.bralarex.phone;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralarex.phone.databinding.ActivityHomeBindingImpl;
import com.bralarex.phone.databinding.ActivityMainBindingImpl;
import com.bralarex.phone.databinding.FragmentCallBindingImpl;
import com.bralarex.phone.databinding.FragmentCantactsBindingImpl;
import com.bralarex.phone.databinding.FragmentChatBindingImpl;
import com.bralarex.phone.databinding.FragmentFaceBindingImpl;
import com.bralarex.phone.databinding.FragmentHomeBindingImpl;
import com.bralarex.phone.databinding.FragmentLoginBindingImpl;
import com.bralarex.phone.databinding.FragmentSettingBindingImpl;
import com.bralarex.phone.databinding.FragmentSipBindingImpl;
import com.bralarex.phone.databinding.FragmentVerifyBindingImpl;
import com.bralarex.phone.databinding.FragmentWeakBindingImpl;
import com.bralarex.phone.databinding.FragmentWebBindingImpl;
import com.bralarex.phone.databinding.IncludePageErrorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so in
   * getDataBinder a 0 means the layout is not one of this mapper's.
   */
  private static final int LAYOUT_ACTIVITYHOME = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_FRAGMENTCALL = 3;

  private static final int LAYOUT_FRAGMENTCANTACTS = 4;

  private static final int LAYOUT_FRAGMENTCHAT = 5;

  private static final int LAYOUT_FRAGMENTFACE = 6;

  private static final int LAYOUT_FRAGMENTHOME = 7;

  private static final int LAYOUT_FRAGMENTLOGIN = 8;

  private static final int LAYOUT_FRAGMENTSETTING = 9;

  private static final int LAYOUT_FRAGMENTSIP = 10;

  private static final int LAYOUT_FRAGMENTVERIFY = 11;

  private static final int LAYOUT_FRAGMENTWEAK = 12;

  private static final int LAYOUT_FRAGMENTWEB = 13;

  private static final int LAYOUT_INCLUDEPAGEERROR = 14;

  /**
   * Capacity 14 matches the fourteen layouts put in the static block below; nothing outside this
   * class can reach the private map.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Each put pairs a generated resource id with one local id; a layout with a switch case but no
    // entry here would still make getDataBinder return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bralarex.phone.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bralarex.phone.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bralarex.phone.R.layout.fragment_call, LAYOUT_FRAGMENTCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bralarex.phone.R.layout.fragment_cantacts, LAYOUT_FRAGMENTCANTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bralarex.phone.R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bralarex.phone.R.layout.fragment_face, LAYOUT_FRAGMENTFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bralarex.phone.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bralarex.phone.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bralarex.phone.R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bralarex.phone.R.layout.fragment_sip, LAYOUT_FRAGMENTSIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bralarex.phone.R.layout.fragment_verify, LAYOUT_FRAGMENTVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bralarex.phone.R.layout.fragment_weak, LAYOUT_FRAGMENTWEAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bralarex.phone.R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bralarex.phone.R.layout.include_page_error, LAYOUT_INCLUDEPAGEERROR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_sip maps to 10, so the switch takes the LAYOUT_FRAGMENTSIP case;
    // an id not registered above yields 0 and skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view must name the layout exactly, and a view with no tag at all fails
      // before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so a known local id never falls out of
      // the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHOME: {
          // Any other tag string, even one naming a different registered layout, fails with
          // IllegalArgumentException that reports the tag received.
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALL: {
          if ("layout/fragment_call_0".equals(tag)) {
            return new FragmentCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCANTACTS: {
          if ("layout/fragment_cantacts_0".equals(tag)) {
            return new FragmentCantactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cantacts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHAT: {
          if ("layout/fragment_chat_0".equals(tag)) {
            return new FragmentChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFACE: {
          if ("layout/fragment_face_0".equals(tag)) {
            return new FragmentFaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_face is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIP: {
          if ("layout/fragment_sip_0".equals(tag)) {
            return new FragmentSipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERIFY: {
          if ("layout/fragment_verify_0".equals(tag)) {
            return new FragmentVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEAK: {
          if ("layout/fragment_weak_0".equals(tag)) {
            return new FragmentWeakBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_weak is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEB: {
          if ("layout/fragment_web_0".equals(tag)) {
            return new FragmentWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPAGEERROR: {
          if ("layout/include_page_error_0".equals(tag)) {
            return new IncludePageErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_page_error is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * The overload for several root views returns null in every case after its checks, so no binding
   * is ever built through it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, before views[0] is read, which avoids an
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; a missing tag on a registered layout still throws,
      // as in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0, the same result that getDataBinder's lookup
    // treats as no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing of tmpVal; without it an unknown tag would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 12, so an unknown BR id comes back as
    // null instead of throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 fits the two mappers added; together with this one they cover bindings from the
    // data binding base adapters and from the com.chad.library package.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys and names must match the constants in BR one for one; if a BR id changes without this
   * table, convertBrIdToString returns the wrong name or null.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callsViewModel");
      sKeys.put(2, "controlsViewModel");
      sKeys.put(3, "dataEmpty");
      sKeys.put(4, "errorMsg");
      sKeys.put(5, "loadError");
      sKeys.put(6, "pageError");
      sKeys.put(7, "shareModel");
      sKeys.put(8, "showHidePwdClickListener");
      sKeys.put(9, "showLogin");
      sKeys.put(10, "showPwd");
      sKeys.put(11, "sipConfig");
      sKeys.put(12, "viewModel");
    }
  }

  /**
   * The tag strings here are the same ones getDataBinder compares against, so renaming a layout
   * means updating this map, INTERNAL_LAYOUT_ID_LOOKUP and the matching case together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_home_0", com.bralarex.phone.R.layout.activity_home);
      sKeys.put("layout/activity_main_0", com.bralarex.phone.R.layout.activity_main);
      sKeys.put("layout/fragment_call_0", com.bralarex.phone.R.layout.fragment_call);
      sKeys.put("layout/fragment_cantacts_0", com.bralarex.phone.R.layout.fragment_cantacts);
      sKeys.put("layout/fragment_chat_0", com.bralarex.phone.R.layout.fragment_chat);
      sKeys.put("layout/fragment_face_0", com.bralarex.phone.R.layout.fragment_face);
      sKeys.put("layout/fragment_home_0", com.bralarex.phone.R.layout.fragment_home);
      sKeys.put("layout/fragment_login_0", com.bralarex.phone.R.layout.fragment_login);
      sKeys.put("layout/fragment_setting_0", com.bralarex.phone.R.layout.fragment_setting);
      sKeys.put("layout/fragment_sip_0", com.bralarex.phone.R.layout.fragment_sip);
      sKeys.put("layout/fragment_verify_0", com.bralarex.phone.R.layout.fragment_verify);
      sKeys.put("layout/fragment_weak_0", com.bralarex.phone.R.layout.fragment_weak);
      sKeys.put("layout/fragment_web_0", com.bralarex.phone.R.layout.fragment_web);
      sKeys.put("layout/include_page_error_0", com.bralarex.phone.R.layout.include_page_error);
    }
  }
}
