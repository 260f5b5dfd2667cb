package com.zennolor.mobile.oushinews;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zennolor.mobile.oushinews";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Default";
  public static final int VERSION_CODE = 59;
  public static final String VERSION_NAME = "3.6.0";
  // Fields from default config.
  public static final String USERAGREEMENT_URL = "http://www.news-portal.example/web/userAgreement.html";
  public static final String CANCELLATION_URL = "http://www.news-portal.example/web/userCancelAgreement.html";
  public static final String AGREEMENT_URL = "http://www.news-portal.example/static/privacy.html";
  public static final String SP_FIRST_MARK = "firstMark";
  public static final String SP_ISAGREE = "isArgee";
  public static final String SP_DEVICEID = "deviceId";
  public static final String AGORA_APP_ID = "null";
  public static final boolean DO_STATISTIC = false;
  public static final String SP_IS_FIRST_BOOT = "is_first_boot";
  public static final String RSA_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCWYWJvPKKbp5rabEIsV98ubfWeahj04O5uTSzQNDvBAZ7/FzwioILyjpSqE8GCCI8T0MCWd7WW6OWn2aMClvosUYq+BnBt7rH3d8yRwuraUDzpo0cah8amyrQBJ6ky42BPXbcloV12ogjG29GlQTPVJ2gCiKSYedOcgN2sb1u7PQIDAQAB";
  public static final String CMP_URL = "http://app.media-api.example";
  public static final String SITE_ID = "YOUR_SITE_ID";
  public static final String UMS_URL = "https://api.media-api.example/ums";
  public static final String AMS_URL = "https://api.media-api.example/ams";
  public static final String CTMS_URL = "https://api.media-api.example/ctms";
  public static final String DSMS_URL = "https://api.media-api.example/dsms";
  public static final String APP_KEY = "YOUR_APP_KEY";
}
