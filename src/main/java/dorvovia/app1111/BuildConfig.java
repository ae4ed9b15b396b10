package dorvovia.app1111;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "dorvovia.app1111";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 166;
  public static final String VERSION_NAME = "5.0.4.5";
  // Fields from build type: release
  public static final boolean DEBUG_MODE = false;
}
