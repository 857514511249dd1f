package com.google.android.gms.ads;

/** Stand-in for the ads SDK's full-screen ad (see README): shows nothing. */
public class InterstitialAd {
  public void show() {}
}
