package com.app.sugarcosmetics;

/**
 * Build constants of the app, with the values of a release build. Only the fields that the code reads.
 */
public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
}
