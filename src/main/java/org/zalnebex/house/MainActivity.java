/*
 * Hosts the House sketch, a PApplet, inside this activity. It makes a FrameLayout that fills the
 * window, sets it as the content view, wraps a new House in a PFragment and lets setView attach
 * the sketch to that frame.
 */
package org.zalnebex.house;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import processing.android.PFragment;
import processing.core.PApplet;

public class MainActivity extends Activity {
  private PApplet sketch;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FrameLayout frame = new FrameLayout(this);
    setContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                     ViewGroup.LayoutParams.MATCH_PARENT));
    sketch = new House();
    PFragment fragment = new PFragment(sketch);
    fragment.setView(frame, this);
  }
}
