package jp.tallevel.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "jp.mammut";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.1.1";
  public static final String APP_VERSION_NAME = "1.1.1";
  public static final int APP_VERSION_CODE = 7;
  public static final String REVISION = "";
}
