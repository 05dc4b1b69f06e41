// Stand-in for Processing for Android's PImage (no registry serves that library here): the
// decoded Android bitmap and its size.
package processing.core;

import android.graphics.Bitmap;

public class PImage {
  public int width;
  public int height;
  public Bitmap bitmap;

  public PImage(Bitmap bitmap) {
    this.bitmap = bitmap;
    width = bitmap.getWidth();
    height = bitmap.getHeight();
  }
}
