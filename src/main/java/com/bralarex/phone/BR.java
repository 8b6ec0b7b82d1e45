/*
 * Holds the integer ids that data binding uses for bindable variables, 0 through 12, with _all at
 * 0. DataBinderMapperImpl maps each id back to its name.
 */
package com.bralarex.phone;

public class BR {
  public static final int _all = 0;

  public static final int callsViewModel = 1;

  public static final int controlsViewModel = 2;

  public static final int dataEmpty = 3;

  public static final int errorMsg = 4;

  public static final int loadError = 5;

  public static final int pageError = 6;

  public static final int shareModel = 7;

  public static final int showHidePwdClickListener = 8;

  public static final int showLogin = 9;

  public static final int showPwd = 10;

  public static final int sipConfig = 11;

  public static final int viewModel = 12;
}
