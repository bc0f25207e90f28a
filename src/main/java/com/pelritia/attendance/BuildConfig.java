package com.pelritia.attendance;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.pelritia.attendance.student.debug";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "student";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0-student";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APP_ROLE = "STUDENT";
}
