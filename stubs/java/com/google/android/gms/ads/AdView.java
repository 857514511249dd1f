package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the ads SDK's banner view (see README): a plain grey box that says "Ad". */
public class AdView extends TextView {
  private String adUnitId;

  public AdView(Context context) {
    super(context);
    setText("Ad");
    setGravity(Gravity.CENTER);
    setBackgroundColor(Color.LTGRAY);
    setTextColor(Color.BLACK);
    setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void resume() {}
}
