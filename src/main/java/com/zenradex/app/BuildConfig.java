package com.zenradex.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenradex.htmltrial";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "html";
  public static final int VERSION_CODE = 87;
  public static final String VERSION_NAME = "5.8.1";
}
