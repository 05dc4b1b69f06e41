/*
 * Drives MainActivity under Robolectric on a 1280x800 landscape tablet with native drawing, so the
 * window holds real pixels. Before every test, Launch.start builds a fresh activity and lets
 * frames run. Each tap goes through Launch.tap, which also advances the main looper, so a new
 * frame is drawn before the next check. Checks compare colours sampled from a window screenshot
 * against the constants below, count the lights along the top, and read the intents the activity
 * started from its Robolectric shadow. The helpers turn a floor number or zone id into tap
 * positions on the 1280x800 layout.
 */
package org.zalnebex.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Each job run through MainActivity by taps, read back from the window's pixels (the placeholder art's colours). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HouseTest {
  /**
   * Background colour of each floor, indexed by floor number 0 to 3; a floor that is shown fills
   * the screen centre (640, 400) with its colour.
   */
  static final int[] FLOOR = {0x3C5A8C, 0x3C8C5A, 0x8C5A3C, 0x6E4A8C};
  static final int BUTTON_OFF = 0x4A4A4A, BUTTON_ON = 0xF2C12E, LIGHT_OFF = 0x555555, LIGHT_ON = 0x2EE65C;
  static final int ZONE_OFF = 0xD9D9D9, ZONE_FOUND = 0xFF8C1A;
  /**
   * CONSIGNE fills the centre while the instructions are up, FIN after the eleventh zone is found,
   * and POPUP is the documents popup sampled at (640, 700).
   */
  static final int CONSIGNE = 0xFFF3C4, FIN = 0xD4F5D0, POPUP = 0xFAFAFA;
  /** Centre x, centre y and floor of each zone of liste_zone.csv, by id. */
  static final int[][] ZONES = {{360, 260, 0}, {710, 480, 0}, {1060, 310, 0}, {410, 560, 1}, {760, 240, 1},
      {1110, 620, 1}, {340, 410, 2}, {680, 660, 2}, {1040, 460, 2}, {510, 360, 3}, {910, 580, 3}};

  Activity activity;

  @Before
  public void start() {
    activity = Launch.start();
  }

  /**
   * Masking drops the alpha byte so an opaque pixel compares equal to the 0xRRGGBB constants.
   */
  int at(int x, int y) {
    return Launch.screen(activity).getPixel(x, y) & 0xFFFFFF;
  }

  void tap(int x, int y) {
    Launch.tap(activity, x, y);
  }

  /** Taps the floor button, at the 1280x800 layout. */
  void floor(int etage) {
    // Floors are stacked with floor 3 at the top: floor 0 gives y = 3 * 148 + 70 = 514, floor 1
    // gives 366, floor 2 gives 218 and floor 3 gives 70.
    tap(95, (3 - etage) * 148 + 70);
  }

  void closeMessage() {
    // The same spot closes both the instructions and the end message.
    tap(1200, 100);
  }

  int lit() {
    Bitmap screen = Launch.screen(activity);
    int n = 0;
    // Samples the 11 lights on the row y = 30. Multiplying before dividing keeps the spacing
    // exact: light 1 is at 235 + 1090 / 11 = 334 and light 10 at 235 + 10900 / 11 = 1225.
    for (int i = 0; i < 11; i++) if ((screen.getPixel(235 + i * 1090 / 11, 30) & 0xFFFFFF) == LIGHT_ON) n++;
    return n;
  }

  /**
   * Switching floor first lets a zone be reached whatever floor is shown.
   */
  void find(int id) {
    floor(ZONES[id][2]);
    tap(ZONES[id][0], ZONES[id][1]);
  }

  @Test
  public void startShowsInstructionsOverFloorZero() {
    assertEquals(CONSIGNE, at(640, 400));
    assertEquals(FLOOR[0], at(10, 700));
    assertEquals(BUTTON_ON, at(30, 514));
    assertEquals(BUTTON_OFF, at(30, 366));
    assertEquals(LIGHT_OFF, at(235, 30));
    // These two bottom-left colours are fixed controls, drawn even while the instructions cover
    // the centre.
    assertEquals(0xC0392B, at(8, 713));
    assertEquals(0x16A085, at(98, 785));
  }

  @Test
  public void instructionsCloseOnlyFromTheirStrip() {
    tap(640, 400);
    // Both taps, one at the centre and one on floor 2's button at y 218, must be ignored while the
    // instructions are up.
    tap(100, 218);
    assertEquals(CONSIGNE, at(640, 400));
    closeMessage();
    assertEquals(FLOOR[0], at(640, 400));
    assertEquals(ZONE_OFF, at(360, 260));
    assertEquals(BUTTON_ON, at(30, 514));
  }

  @Test
  public void floorButtonShowsThatFloorOnly() {
    closeMessage();
    floor(2);
    assertEquals(FLOOR[2], at(640, 400));
    assertEquals(ZONE_OFF, at(340, 410));
    // Zone 0 sits at this spot on floor 0, so seeing floor 2's colour here shows that floor 0's
    // zones are hidden.
    assertEquals(FLOOR[2], at(360, 260));
    assertEquals(BUTTON_ON, at(30, 160));
    assertEquals(BUTTON_OFF, at(30, 514));
  }

  @Test
  public void zoneOfShownFloorIsFound() {
    closeMessage();
    // Zone 3 belongs to floor 1 and floor 0 is shown, so this tap must find nothing.
    tap(ZONES[3][0], ZONES[3][1]);
    assertEquals(0, lit());
    tap(ZONES[0][0], ZONES[0][1]);
    assertEquals(ZONE_FOUND, at(360, 260));
    // Zone 0's light is the first one, at x 235; it is checked at y 60 here and counted at y 30 by
    // lit().
    assertEquals(LIGHT_ON, at(235, 60));
    assertEquals(1, lit());
  }

  @Test
  public void elevenZonesShowEndMessageOnce() {
    closeMessage();
    for (int id = 0; id < 10; id++) find(id);
    // A found zone tapped again opens its documents and is not counted twice.
    find(0);
    // (1200, 70) closes the documents popup that the repeated tap opened.
    tap(1200, 70);
    assertEquals(10, lit());
    // After ten zones the end message must not appear yet.
    assertEquals(FLOOR[0], at(640, 400));
    find(10);
    assertEquals(11, lit());
    assertEquals(FIN, at(640, 400));
    closeMessage();
    // find(10) moved the view to floor 3, and closing the end message leaves that floor up; the
    // floor buttons must still work afterwards.
    assertEquals(FLOOR[3], at(640, 400));
    floor(1);
    assertEquals(BUTTON_ON, at(30, 366));
  }

  @Test
  public void foundZoneShowsItsLabelsUntilClosed() {
    closeMessage();
    find(2);
    find(2);
    assertEquals(POPUP, at(640, 700));
    // Zone 2 has three documents, on the rows whose baselines are 300, 400 and 500.
    Bitmap screen = Launch.screen(activity);
    for (int row = 0; row < 4; row++) {
      boolean ink = false;
      // Looks for black ink 15 px above each baseline: rows 0 to 3 sample y 285, 385, 485 and 585,
      // and only the first three may hold text.
      for (int x = 300; x < 700; x++) ink |= (screen.getPixel(x, 285 + row * 100) & 0xFFFFFF) == 0;
      assertEquals("row " + row, row < 3, ink);
    }
    tap(1200, 70);
    assertEquals(FLOOR[0], at(640, 700));
  }

  @Test
  public void labelAsksForItsPdf() {
    closeMessage();
    find(0);
    find(0);
    // (400, 280) lies on the first label's row, whose baseline is 300.
    tap(400, 280);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("application/pdf", intent.getType());
    File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
    assertEquals(Uri.fromFile(new File(documents, "Transitions/Fiches_activites/Compteur_electrique.pdf")), intent.getData());
    // With no app to show a PDF, the tap leaves the popup up.
    shadowOf(activity.getApplication()).checkActivities(true);
    tap(400, 280);
    assertEquals(POPUP, at(640, 700));
  }

  @Test
  public void infoShowsInstructionsThatBlockTouches() {
    closeMessage();
    // (135, 750) is the info button; while the instructions are up, the floor button and the back
    // button at (20, 760) must both do nothing.
    tap(135, 750);
    assertEquals(CONSIGNE, at(640, 400));
    floor(2);
    tap(20, 760);
    assertEquals(BUTTON_ON, at(30, 514));
    assertFalse(activity.isFinishing());
    closeMessage();
    assertEquals(FLOOR[0], at(640, 400));
  }

  @Test
  public void backFinishesTheActivity() {
    closeMessage();
    // The back button at (45, 750) finishes the activity once no message is up.
    tap(45, 750);
    assertTrue(activity.isFinishing());
  }

  @Test
  @Config(qualifiers = "w1920dp-h1200dp-land-mdpi")
  public void tapsHitAtScaledPositions() {
    tap(1800, 150);
    tap(142, 549);
    tap(615, 840);
    assertEquals(ZONE_FOUND, at(615, 840));
    tap(615, 840);
    tap(600, 440);
    assertEquals("Refrigerateur.pdf", shadowOf(activity).getNextStartedActivity().getData().getLastPathSegment());
    tap(1800, 100);
    // (960, 600) is the scaled screen centre; after (1800, 100) closes the popup, floor 1 shows
    // there.
    assertEquals(FLOOR[1], at(960, 600));
  }

  @Test
  public void touchMissingEveryControlChangesNothing() {
    closeMessage();
    Bitmap before = Launch.screen(activity);
    // These taps hit bare floor, a light and the gap between the buttons of floors 3 and 2; none
    // may change a pixel or start an activity.
    tap(800, 700);
    tap(235, 60);
    tap(95, 144);
    assertTrue(before.sameAs(Launch.screen(activity)));
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
