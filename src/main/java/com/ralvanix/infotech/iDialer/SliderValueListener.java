/*
 * Forwards Material slider value changes to one of two static handlers on the announcer activity.
 * Each handler receives the slider, the new value and whether the user made the change.
 */
package com.ralvanix.infotech.iDialer;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Call_Announcer_Activity;
import com.google.android.material.slider.Slider;

public final class SliderValueListener implements Slider.OnChangeListener {

  // Selects which activity handler the value change goes to.
  public final int type;
  public final Ios_Call_Announcer_Activity activity;

  public SliderValueListener(Ios_Call_Announcer_Activity ios_Call_Announcer_Activity, int type) {
    this.type = type;
    this.activity = ios_Call_Announcer_Activity;
  }

  @Override
  public final void onValueChange(Slider slider, float value, boolean fromUser) {
    Ios_Call_Announcer_Activity activity = this.activity;
    // Type 0 calls onSliderMoved, and any other value calls onSliderReleased. Whichever is chosen
    // is called from onValueChange on every value change.
    if (this.type == 0) {
      Ios_Call_Announcer_Activity.onSliderMoved(activity, slider, value, fromUser);
    } else {
      Ios_Call_Announcer_Activity.onSliderReleased(activity, slider, value, fromUser);
    }
  }
}
