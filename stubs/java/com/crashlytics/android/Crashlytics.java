package com.crashlytics.android;

import android.util.Log;

/** Stand-in for the Crashlytics crash-reporting SDK (see README): it only logs what would be reported. */
public final class Crashlytics {
  private Crashlytics() {}

  public static void logException(Throwable throwable) {
    Log.w("Crashlytics", "logException", throwable);
  }
}
