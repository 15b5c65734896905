package wxzd.com.maincostume;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "wxzd.com.maincostume";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavor";
  public static final int VERSION_CODE = 73;
  public static final String VERSION_NAME = "1.0.73";
  public static final String baseUrl = "https://service.example/";
  public static final String cropNo = "CORP1560154054723";
  public static final String umengChannel = "zhufu";
}
