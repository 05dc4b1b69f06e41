// Stand-in for Processing for Android's PFont (no registry serves that library here): the
// Android typeface made from the sketch's font file.
package processing.core;

import android.graphics.Typeface;

public class PFont {
  public Typeface typeface;

  public PFont(Typeface typeface) {
    this.typeface = typeface;
  }
}
