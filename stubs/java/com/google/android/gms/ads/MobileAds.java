package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the mobile ads SDK (see README): remembers the app id it was started with, shows nothing. */
public final class MobileAds {
  private static String appId;

  private MobileAds() {}

  public static void initialize(Context context, String applicationId) {
    appId = applicationId;
  }
}
