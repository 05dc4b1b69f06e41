// Stand-in for Processing for Android's PApplet, which no registry serves here: only the members
// that House and MainActivity call. The sketch's data folder is the app's assets; each frame is
// drawn with Android's Canvas into a screen-sized bitmap that a View shows, and the View's
// touches become mouseX, mouseY, mousePressed and mouseReleased().
package processing.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PApplet {
  public static final int LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
  static final long FRAME_MS = 16;

  public int width;
  public int height;
  public int mouseX;
  public int mouseY;
  public int pmouseX;
  public int pmouseY;
  public boolean mousePressed;

  private Activity activity;
  private Canvas canvas;
  private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private boolean setupDone;

  public void settings() {}
  public void setup() {}
  public void draw() {}
  public void mouseReleased() {}

  /** Called by PFragment: settings() now, then setup() and draw() on the main looper's frames. */
  public void attach(Activity activity, ViewGroup frame) {
    this.activity = activity;
    settings();
    Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    canvas = new Canvas(screen);
    View view = new View(activity) {
      @Override
      protected void onDraw(Canvas viewCanvas) {
        viewCanvas.drawBitmap(screen, 0, 0, null);
      }

      @Override
      public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (!setupDone || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
            && action != MotionEvent.ACTION_UP)) return false;
        pmouseX = mouseX;
        pmouseY = mouseY;
        mouseX = (int) event.getX();
        mouseY = (int) event.getY();
        mousePressed = action != MotionEvent.ACTION_UP;
        // mouseReleased() runs right inside the touch event here, while Processing queues input
        // events and hands them to the sketch on its next frame.
        if (!mousePressed) mouseReleased();
        return true;
      }
    };
    frame.addView(view);
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (!setupDone) {
          setup();
          setupDone = true;
        }
        draw();
        view.invalidate();
        handler.postDelayed(this, FRAME_MS);
      }
    });
  }

  public void fullScreen() {
    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
    width = metrics.widthPixels;
    height = metrics.heightPixels;
  }

  public void orientation(int which) {
    activity.setRequestedOrientation(which);
  }

  public void exit() {
    activity.finish();
  }

  public void startActivity(Intent intent) {
    activity.startActivity(intent);
  }

  public PImage loadImage(String filename) {
    try (InputStream in = activity.getAssets().open(filename)) {
      return new PImage(BitmapFactory.decodeStream(in));
    } catch (IOException e) {
      throw new RuntimeException(filename, e);
    }
  }

  public PFont loadFont(String filename) {
    return new PFont(Typeface.createFromAsset(activity.getAssets(), filename));
  }

  public String[] loadStrings(String filename) {
    List<String> lines = new ArrayList<>();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(activity.getAssets().open(filename), "UTF-8"))) {
      for (String line = in.readLine(); line != null; line = in.readLine()) lines.add(line);
    } catch (IOException e) {
      throw new RuntimeException(filename, e);
    }
    return lines.toArray(new String[0]);
  }

  /**
   * Only gray levels are handled here: Processing takes an int with colour or alpha bits as a
   * colour, but here it goes through Color.rgb as a gray value.
   */
  public void background(int gray) {
    canvas.drawColor(Color.rgb(gray, gray, gray));
  }

  public void image(PImage img, float x, float y, float w, float h) {
    canvas.drawBitmap(img.bitmap, null, new RectF(x, y, x + w, y + h), imagePaint);
  }

  public void fill(int gray) {
    textPaint.setColor(Color.rgb(gray, gray, gray));
  }

  public void textFont(PFont font, float size) {
    textPaint.setTypeface(font.typeface);
    textPaint.setTextSize(size);
  }

  public void text(String str, float x, float y) {
    canvas.drawText(str, x, y, textPaint);
  }

  /** Keeps empty pieces: "a,,b" gives "a", "", "b". */
  public static String[] split(String value, char delim) {
    List<String> pieces = new ArrayList<>();
    int start = 0;
    for (int end = value.indexOf(delim); end >= 0; end = value.indexOf(delim, start)) {
      pieces.add(value.substring(start, end));
      start = end + 1;
    }
    pieces.add(value.substring(start));
    return pieces.toArray(new String[0]);
  }

  public static String[] concat(String[] a, String[] b) {
    String[] both = Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, both, a.length, b.length);
    return both;
  }

  /** Processing's desktop launcher: an Android sketch starts only from its activity. */
  public static void main(String[] args) {
    throw new UnsupportedOperationException("An Android sketch starts from its activity, not from main()");
  }
}
