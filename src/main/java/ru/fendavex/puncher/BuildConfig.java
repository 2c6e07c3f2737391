package ru.fendavex.puncher;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.fendavex.puncherfree";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "free";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "1.71";
  public static final String CONTENT_PROVIDER_AUTHORITIES = "ru.fendavex.puncherfree.PunchList";
  public static final String PROVIDER_AUTHORITIES_FREE = "ru.fendavex.puncherfree.PunchList";
}
