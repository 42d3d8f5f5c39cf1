package pl.renteria.cerber.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "pl.renteria.cerber.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cerber";
  public static final int VERSION_CODE = 108;
  public static final String VERSION_NAME = "2.86";
}
