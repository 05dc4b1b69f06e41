// Stand-in for Processing for Android's PFragment (no registry serves that library here): it
// hands the sketch to the activity that shows it.
package processing.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import processing.core.PApplet;

public class PFragment {
  private final PApplet sketch;

  public PFragment(PApplet sketch) {
    this.sketch = sketch;
  }

  public void setView(View frame, Activity activity) {
    sketch.attach(activity, (ViewGroup) frame);
  }
}
