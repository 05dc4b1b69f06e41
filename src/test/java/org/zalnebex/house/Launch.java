package org.zalnebex.house;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host: runs MainActivity on a 1280x800 landscape tablet,
 * taps it, and saves what it shows. Run it as README says:
 * mvn -B -ntp test -Dtest=Launch -Dtaps="1200,100 300,250"
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

  @Test
  public void run() throws Exception {
    Activity activity = start();
    save(activity, 0);
    int n = 0;
    for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
      if (tap.isEmpty()) continue;
      String[] xy = tap.split(",");
      tap(activity, Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
      save(activity, ++n);
      for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
        System.out.println("intent: " + i.getAction() + " " + i.getData() + " " + i.getType());
      }
    }
    System.out.println("finishing: " + activity.isFinishing());
  }

  static Activity start() {
    Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    frames();
    return activity;
  }

  /** Lets the sketch draw a few frames. */
  static void frames() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  /** A finger down and up at x, y on the activity's window. */
  static void tap(Activity activity, int x, int y) {
    long now = SystemClock.uptimeMillis();
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
      activity.dispatchTouchEvent(event);
      event.recycle();
    }
    frames();
  }

  /** What the activity's window shows. */
  static Bitmap screen(Activity activity) {
    View window = activity.getWindow().getDecorView();
    Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(shot));
    return shot;
  }

  static void save(Activity activity, int n) throws Exception {
    try (FileOutputStream out = new FileOutputStream("target/screen-" + n + ".png")) {
      screen(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
