/*
 * A full-screen touch sketch with four levels, each showing its own background and tappable zones.
 * Finding a zone lights one of eleven progress indicators, and once all are lit an end message
 * appears. House forwards each frame to Substrat.affiche and each touch release to
 * Substrat.relache, and Substrat owns every other object. Tapping a zone that was already found
 * opens a popup listing PDF documents for it, which are handed to another app to view. Zones and
 * documents come from two CSV files, and all layout numbers are in the pixels of the first
 * background image, scaled by width and height coefficients.
 */
package org.zalnebex.house;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

/**
 * Holds the single Substrat as its only state. Processing calls settings, then setup, then draw
 * every frame, and mouseReleased on each release.
 */
public class House extends PApplet {

//====================================================================================
// Variables editables
//====================================================================================
  Substrat substrat;

//====================================================================================
//====================================================================================

public void mouseReleased() {
  // Every tap is acted on at release rather than at press, and Substrat.relache decides which
  // on-screen object receives it.
  substrat.relache();
}

//====================================================================================
// SETUP & DRAW
//====================================================================================   
public void setup() {
  // Built here because its constructor reads width and height, which hold the screen size only
  // after settings has run.
  substrat = new Substrat();
}

public void draw(){
  // The whole screen is redrawn from scratch each frame; nothing is kept from the previous frame.
  substrat.affiche();
}

//===========================================================================
//==== CONFIG PROCESSING                    ==================================
//===========================================================================
public void settings() {
  // Processing requires fullScreen to be called in settings outside its editor. The screen size it
  // sets becomes the width and height used for all scaling.
  fullScreen();
}

static public void main(String[] passedArgs) {
  // The sketch name goes first so PApplet.main can find the class; any extra arguments follow it
  // through concat.
  String[] appletArgs = new String[] { "House" };
  if (passedArgs != null) {
    PApplet.main(concat(appletArgs, passedArgs));
  } else {
    PApplet.main(appletArgs);
  }
}

//====================================================================================
// Classe principale
//====================================================================================
class Substrat {

  /**
   * One background image, one level button and one valid __etage value (0 to 3) for each level.
   */
  public static final int NB_ETAGES = 4;

  private int __etage;    // étage affiché
  private int __zone;     // -1 : Explorateur non affiché, >= 0 : zone à afficher

  /**
   * Indexed by __etage and loaded once, from background_0.png to background_3.png.
   */
  private PImage __backgrounds[];

  /**
   * Screen size is captured once at construction and used to stretch each background to full
   * screen.
   */
  private int __height;
  private int __width;
  /**
   * __flagInfo shows the instructions overlay and starts true, so the overlay appears on launch.
   * __flagFin shows the end message once every indicator is lit.
   */
  private boolean __flagInfo;
  private boolean __flagFin;
  /**
   * Ratio of screen size to the first background's pixel size. Layout numbers are written in those
   * background pixels and multiplied by these ratios; for a 2560x1600 screen and a 1280x800
   * background, both are 2.0.
   */
  private float __coeff_w;
  private float __coeff_h;

  private Commandes      __commandes;
  private ZoneList       __zoneList;
  private Explorateur    __explorateur;
  private Indicateurs    __indicateurs;
  private Bouton         __bouton_retour;
  private Bouton         __bouton_info;
  private Message        __consigne;
  private Message        __msgFin;

  //==============================================================

  public Substrat(){
    orientation(LANDSCAPE);
    __etage = 0;
    __zone  = -1;

    __backgrounds = new PImage[NB_ETAGES];
    
    __height = height;
    __width  = width;
    __flagInfo = true;
    __flagFin = false;

    for(int i=0; i < NB_ETAGES; i++){
      __backgrounds[i] = loadImage("background_"+i+".png");
    }

    // Only background_0 sets the scale, and every background is stretched to the screen whatever
    // its own size.
    __coeff_w = ((float)width)/__backgrounds[0].width;
    __coeff_h = ((float)height)/__backgrounds[0].height;
    
    // ----------------------------------------------------
    // Le menu des étages
    // ----------------------------------------------------
    __commandes = new Commandes(__coeff_w, __coeff_h);

    // ----------------------------------------------------
    // La soluce à construire
    // ----------------------------------------------------
    __zoneList = new ZoneList(__coeff_w, __coeff_h);

    // ----------------------------------------------------
    // L'explorateur de documents
    // ----------------------------------------------------
    __explorateur = new Explorateur(__coeff_w, __coeff_h);
  
    // ----------------------------------------------------
    // Les indicateurs d'avancement
    // ----------------------------------------------------
    __indicateurs = new Indicateurs((int)(190*__coeff_w), 0, 1090, 120, __coeff_w, __coeff_h);
    
    // ----------------------------------------------------
    // Les boutons spéciaux
    // ----------------------------------------------------
    __bouton_retour = new Bouton(-1, (int)(5*__coeff_w), (int)(710*__coeff_h), __coeff_w, __coeff_h);
    // The same image is set as normal and alternate, so the button looks the same at any status.
    // Its size comes from this image.
    __bouton_retour.setBackground(loadImage("bout_retour.png"));
    __bouton_retour.setBackgroundAlt(loadImage("bout_retour.png"));

    __bouton_info = new Bouton(-1, (int)(95*__coeff_w), (int)(710*__coeff_h), __coeff_w, __coeff_h);
    __bouton_info.setBackground(loadImage("bout_info.png"));
    __bouton_info.setBackgroundAlt(loadImage("bout_info.png"));

    // Message sizes and centres itself from the image given to setBackground.
    __consigne = new Message(__coeff_w, __coeff_h);
    __consigne.setBackground("consigne.png");

    __msgFin = new Message(__coeff_w, __coeff_h);
    __msgFin.setBackground("mess_fin.png");

  }

  public void affiche(){
    // Drawing order sets layering: background, level buttons, indicators, this level's zones and
    // special buttons, then the overlays on top.
    background(0);
    image(__backgrounds[__etage], 0, 0, __width, __height);
    __commandes.affiche();
    __indicateurs.affiche();
    __zoneList.affiche(__etage);
    __bouton_retour.affiche();
    __bouton_info.affiche();
    if (__flagInfo) __consigne.affiche();
    if (__flagFin) __msgFin.affiche();

    // L'explorateur doit toujours être affiché en dernier
    if (__zone > -1) __explorateur.affiche(__zone);
  }

  /**
   * Called by Indicateurs when the last indicator lights. It only raises the end message, which
   * relache lets the user close.
   */
  public void lock() { 
    __flagFin = true;
  }

  public void relache(){
    // Touches go to one layer only, starting from the top: the instructions, then the end message,
    // then the document popup. The level buttons, zones and special buttons get the touch only
    // when none of these is open. While an overlay is up, touches outside its close area do
    // nothing.
    if (__flagInfo) {
      if (__consigne.close()) __flagInfo = false;
    } else if (__flagFin) {
      if (__msgFin.close()) __flagFin = false;
    } else if (__zone > -1){
      // A touch in the popup's close area hides it; any other touch is tested against that zone's
      // document labels.
      if (__explorateur.close()) __zone = -1;
      else __explorateur.relache(__zone);
    } else {
      // Commandes may change __etage through update before ZoneList.relache runs, so the zones are
      // then tested against the new level.
      __commandes.relache();
      __zoneList.relache(__etage);
      // The return button exits the sketch; the info button reopens the instructions.
      if (__bouton_retour.sousLeDoigt()) exit();
      if (__bouton_info.sousLeDoigt()) __flagInfo = true;
    }
  }

  /**
   * zone is a zone id from ZoneList and must be a valid row of the popup's document table; -1
   * hides the popup.
   */
  public void showExplorateur(int zone){
    __zone = zone;
  }

  /**
   * Commandes passes -1 as zone so only the level changes. ZoneList passes the id of the zone just
   * found, which also lights the indicator with that index.
   */
  public void update(int etage, int zone) {
    __etage = etage;
    if (zone > -1) __indicateurs.update(zone);
  }


  //==============================================================
} // fin classe Substrat
//====================================================================================
//====================================================================================

//====================================================================================
// Classes secondaires
//====================================================================================

//----------------------------------------------------------------------------------
// Etiquette d'un document
// -----------------------------------------------------------------------------------
class Etiquette extends Zone {
  /**
   * Text size in points, also used for the label's height and for the touch offset in sousLeDoigt.
   */
  public static final int FONT_SIZE = 48;
  /**
   * Folder under the public Documents directory where the PDFs named by the labels are looked up.
   */
  public static final String PDF_ROOT = "Transitions/Fiches_activites";

  /**
   * __nom is both the displayed text and the name of the file opened on tap.
   */
  private String __nom;
  private String __path;

  //==============================================================
  public Etiquette(String nom, int posX, int posY, float coeff_x, float coeff_y) { 
    // Width and height start at 0 and are set below from the text, since a label has no background
    // image.
    super(-1, posX, posY, 0, 0, coeff_x, coeff_y);
    __nom = nom;
    // Width is estimated at half the font size per character: a 10-character name with coeff_x 1.0
    // gets 10*1.0*48/2 = 240 pixels.
    setWidth ((int)(__nom.length()*coeff_x*FONT_SIZE/2));
    setHeight((int)(FONT_SIZE*coeff_y));

    // Ends with a separator so that relache only has to append the file name.
    __path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + PDF_ROOT + File.separator;
  } 
  //====================================================

  public void affiche(PFont pfont){
    textFont(pfont, FONT_SIZE);
    fill(0);
    // Processing draws text with its baseline at _posY by default, so the glyphs sit above the
    // stored position.
    text(__nom, _posX, _posY);
  }

  public void relache(){
    File file = new File(__path + __nom);
  
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // This asks another installed app to show the file as a PDF. Without one, the popup stays up.
    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
    }
  }

  @Override
  public boolean sousLeDoigt() {
    // Shifting the touch down by FONT_SIZE moves the hit box up by the same amount, so it covers
    // the text above the baseline. With coeff_y 1.0, a label at _posY 300 answers touches with
    // mouseY from 252 to 300.
    return estDessous(mouseX, mouseY+FONT_SIZE);
  }

} // Fin classe Etiquette
//----------------------------------------------------------------------------------


//----------------------------------------------------------------------------------
// Explorateur de documents
// -----------------------------------------------------------------------------------
class Explorateur extends Zone {
  /**
   * Each line reads name,zone,doc. These are the file name shown and opened, the zone id whose
   * popup lists it, and its slot 0 to 2 in that popup.
   */
  public static final String DOCS = "liste_doc.csv";
  public static final int NB_DOCS_MAX = 3;

  private PFont __font;

  /**
   * Indexed [zone][doc], and a whole row is shown when the popup opens for that zone.
   */
  Etiquette           __contenus[][];

  //==============================================================
  Explorateur(float coeff_x, float coeff_y){ 
    // Starts at the top-left corner. The full-screen size given here is replaced by setBackground
    // with the scaled size of the popup image.
    super(-1, 0, 0, width, height, coeff_x, coeff_y);
    // Labels start 300 background pixels from the left, below a 200-pixel top offset, and sit 100
    // pixels apart.
    int offsetX = (int)(300*coeff_x);
    int offsetY = (int)(200*coeff_y);
    setBackground(loadImage("popup.png"));

    __font = loadFont("Antonio-Bold-48.vlw"); // taille de base

    // One row per indicator, so every zone id that can be found has a row. Unlisted slots stay
    // null.
    __contenus = new Etiquette[Indicateurs.NB_ITEMS][NB_DOCS_MAX];

    String[] configs = loadStrings(DOCS);
    for (String s : configs) {
      String[] item = split(s, ',');
      // zone must be below Indicateurs.NB_ITEMS and doc below NB_DOCS_MAX, or the store below
      // throws. A repeated zone,doc pair replaces the earlier label.
      int zone = Integer.parseInt(item[1]);
      int doc  = Integer.parseInt(item[2]);
      // Slot 0 lands one step below the offset: with coeff_y 1.0, doc 0 is at y 300 and doc 2 at y
      // 500.
      Etiquette etiquette = new Etiquette(item[0], offsetX, offsetY+(doc+1)*(int)(100*coeff_y), coeff_x, coeff_y);
      __contenus[zone][doc] = etiquette;
    }
  }
  //====================================================

  public void affiche(int zone){
    // The popup image is drawn first so the labels appear on top of it; empty slots are skipped.
    super.affiche();
    for (Etiquette e : __contenus[zone]) if (e != null) e.affiche(__font);
  }

  public boolean close(){
    // Same close area as Message.close. It is the strip from 1110 scaled pixels right of the left
    // edge to the right edge, running 140 scaled pixels down from the top.
    return (mouseX >= _posX+1110*_coeff_x && mouseX <= _posX+_width
            && mouseY >= _posY && mouseY <= _posY+140*_coeff_y);
  }

  //==============================================================
  public void relache(int zone) {
    // Tests only the labels of the open zone, and opens the file of each one under the touch.
    for (Etiquette e : __contenus[zone]) if ((e != null) && e.sousLeDoigt()) {e.relache();}
  }

} // Fin classe Explorateur
//----------------------------------------------------------------------------------



//----------------------------------------------------------------------------------
// Zone segmentée avec indicateurs d'avancement
// -----------------------------------------------------------------------------------
class Indicateurs extends Zone {
  /**
   * One indicator per zone id to find; the same count sizes the popup's document table.
   */
  public static final int NB_ITEMS  = 11;

  /**
   * Index is the zone id. Status NEUTRAL means not yet found and ALT means found.
   */
  private Bouton[] __solutions;
  /**
   * Counts the distinct indicators lit, so it reaches NB_ITEMS at most.
   */
  private int      __nbSolutions;

  //==============================================================
  Indicateurs(int posX, int posY, int _width, int _height, float coeff_x, float coeff_y){ 
    super(-1, posX, posY, _width, _height, coeff_x, coeff_y);
    __solutions = new Bouton[NB_ITEMS];
    __nbSolutions = 0;
    for (int i=0; i<NB_ITEMS; i++){
      // Spreads the buttons over _width in equal steps. Integer division comes before scaling, so
      // with width 1090 step 1 is 1090/11 = 99, then times coeff_x. Y is fixed at 15 scaled pixels
      // from the top.
      Bouton b = new Bouton(i, posX+(int)(i*_width/NB_ITEMS*coeff_x), (int)(15*coeff_y), coeff_x, coeff_y);
      b.setBackground(loadImage("bout_energie_off.png"));
      b.setBackgroundAlt(loadImage("bout_energie_on.png"));
      // Pas de localisation, on ne gère que le status
      __solutions[i] = b;
    }
  }
  //====================================================

  private void update(int id) {
    // Only the first report for an id counts, so a repeated id neither relights nor raises the
    // count again.
    if (__solutions[id].getStatus() == ZoneMovable.STATUS_NEUTRAL) {
      __solutions[id].setStatus(ZoneMovable.STATUS_ALT); 
      __nbSolutions++;
      // When the last indicator lights, Substrat shows the end message.
      if (__nbSolutions == NB_ITEMS) substrat.lock();
    }
  }

  @Override
  public void affiche(){
    // Draws only the buttons, with no background image of its own.
    for (Bouton b : __solutions) b.affiche();
  }

} // Fin classe Indicateurs
//----------------------------------------------------------------------------------




//----------------------------------------------------------------------------------
// Zone simple cliquable
// -----------------------------------------------------------------------------------
class Zone {
  /**
   * Set to -1 for zones not tied to a list position.
   */
  protected int   _id;      // position sur la liste 
  protected int   _posX;    // coord. x
  protected int   _posY;    // coord. y
  protected int   _height;  // hauteur
  protected int   _width;   // largeur
  /**
   * Scale from background pixels to screen pixels, applied when sizing from an image.
   */
  protected float _coeff_x;
  protected float _coeff_y;
  protected PImage _background;

  //==============================================================
  Zone(int id, int posX, int posY, int _width, int _height, float coeff_x, float coeff_y){ 
    _id = id;
    _posX = posX;
    _posY = posY;
    this._height = _height;
    this._width  = _width;
    _coeff_x = coeff_x;
    _coeff_y = coeff_y;
  }
  //====================================================

  //==============================================================
  public Boolean intersect(ZoneMovable item) { 
    // Passes when the item's x lies between the zone's left edge minus half the item width and its
    // right edge minus half the item width, and likewise for y. Example: a zone at x 100 with
    // width 200 accepts an item of width 40 at x from 80 to 280.
    boolean conditionHorizontale = (item.getPosX() >= _posX - item.getWidth()/2 && (item.getPosX()+item.getWidth()/2) <= _posX + _width);
    return (((item.getPosY() >= _posY - item.getHeight()/2) && (item.getPosY()+item.getHeight()/2) <= _posY + _height) && conditionHorizontale);
  }
  //====================================================

  //==============================================================
  public boolean estDessous(int x, int y){
    // Bounds are inclusive on all four sides and are in screen pixels.
    return (x >= _posX && x <= _posX + _width && y >= _posY && y <= _posY + _height);
  }
  //====================================================

  public boolean sousLeDoigt() { return estDessous(mouseX, mouseY); }

  //-----------------------------------------------------------
  // Gestion du background
  //-----------------------------------------------------------

  public void affiche() {
    // Stretches the background to the current size, so setBackground must have been called first.
    image(_background, _posX, _posY, _width, _height);
  }

  /**
   * Replaces any width and height given earlier with the image's size scaled by the coefficients.
   */
  public void setBackground(PImage _newImage) {
    _background = _newImage; 
    _width      = (int)(_background.width*_coeff_x); 
    _height     = (int)(_background.height*_coeff_y);
  }

  //-----------------------------------------------------------
  // Gestion des attributs
  //-----------------------------------------------------------
  public void setPosX(int newPosX) {_posX = newPosX;}
  public int getPosX()             { return _posX;}

  public void setPosY(int newPosY) {_posY = newPosY;}
  public int getPosY()             { return _posY;}

  public int getHeight()           { return _height; }
  public void setHeight(int _newHeight) { _height = _newHeight; }

  public int getWidth()            { return _width; }
  public void setWidth(int _newWidth) { _width = _newWidth; }

  public int getId()               { return _id;}


} // Fin classe Zone
//----------------------------------------------------------------------------------


//----------------------------------------------------------------------------------
// Zone simple cliquable
// -----------------------------------------------------------------------------------
class ZoneCliquable extends ZoneMovable {

  /**
   * Level on which this zone is drawn and can be touched.
   */
  private int  __etage;

  //==============================================================
  public ZoneCliquable(int etage, int id, int posX, int posY, float coeff_x, float coeff_y){ 
    super(id, posX, posY, coeff_x, coeff_y);
    __etage = etage;
  }
  //====================================================

  public int getEtage() { return __etage; }

} // Fin classe ZoneCliquable
//----------------------------------------------------------------------------------


//----------------------------------------------------------------------------------
// Colonne de Zone
// -----------------------------------------------------------------------------------
class ZoneList extends ZoneMovable {
  /**
   * Each line reads id,level,x,y, with x and y in background pixels. The images
   * zone_<id>_<level>_off.png and zone_<id>_<level>.png are loaded for it.
   */
  public static final String CONFIG = "liste_zone.csv";

  /**
   * Indexed by zone id, not by file order.
   */
  private ZoneCliquable[] __zones;

  //==============================================================
  ZoneList(float coeff_x, float coeff_y){ 
    super(-1, 0, 0, coeff_x, coeff_y);
    String[] configs = loadStrings(CONFIG);
    // Ids must run from 0 to the line count minus 1, each used once, so that every slot is filled.
    __zones = new ZoneCliquable[configs.length];

    for (int i=0; i < configs.length; i++) {
      String[] zone = split(configs[i], ',');
      // The second field is the level and the first is the id.
      ZoneCliquable item = new ZoneCliquable(Integer.parseInt(zone[1]), Integer.parseInt(zone[0]), 
                                             (int)(Integer.parseInt(zone[2])*coeff_x), (int)(Integer.parseInt(zone[3])*coeff_y), coeff_x, coeff_y);
      // The _off image is the look before the zone is found; the plain image is shown once it is
      // found.
      item.setBackground(loadImage("zone_"+zone[0]+"_"+zone[1]+"_off.png"));
      item.setBackgroundAlt(loadImage("zone_"+zone[0]+"_"+zone[1]+".png"));
      __zones[Integer.parseInt(zone[0])] = item;
    }
  }
  //====================================================

  private void update(int id) {
    // Marks the zone found and locks it, so the next tap opens its documents instead.
    __zones[id].setStatus(ZoneMovable.STATUS_ALT);
    __zones[id].lock(true);
  }

  public void affiche(int etage){
    for (ZoneCliquable z : __zones) if (z.getEtage() == etage) {z.affiche();}
  }

  public void relache(int etage) {
    // Because of the break, only the first zone on the current level under the touch is handled. A
    // first tap lights and locks the zone and reports its id to Substrat, and taps on a locked
    // zone open its document popup.
    for (ZoneCliquable zone : __zones) if (zone.sousLeDoigt() && (zone.getEtage() == etage)) {
      if (!zone.isLocked()) {update(zone.getId()); substrat.update(etage, zone.getId());}
      else {substrat.showExplorateur(zone.getId());}
      break;
    }
  }

} // Fin classe ZoneList
//----------------------------------------------------------------------------------


//----------------------------------------------------------------------------------
// Zone rectangulaire mobile
// -----------------------------------------------------------------------------------
class ZoneMovable extends Zone {
  /**
   * NEUTRAL draws _background and ALT draws _backgroundAlt.
   */
  static final int STATUS_NEUTRAL = 1;
  static final int STATUS_ALT     = 2;

  /**
   * A locked zone ignores dragging in dynamise; ZoneList also uses the lock to mean found.
   */
  protected boolean _locked;
  protected int _status;

  protected PImage _backgroundAlt;

  protected int   _posInitX;    // coord. x origine
  protected int   _posInitY;    // coord. y origine

  //==============================================================
  ZoneMovable(int id, int posX, int posY, float coeff_x, float coeff_y){ 
    super(id, posX, posY, 0, 0, coeff_x, coeff_y);
    _posInitX = posX;
    _posInitY = posY;
    _locked = false;
    _status = STATUS_NEUTRAL;
  }

  @Override
  public void affiche() {
    // _backgroundAlt must be set before a zone reaches ALT. It is drawn at the size taken from
    // _background.
    if (_status == STATUS_ALT) {image(_backgroundAlt, _posX, _posY, _width, _height);}
    else {super.affiche();}
  }

  //====================================================
  public void lock(boolean locked) { _locked = locked; }
  public boolean isLocked()        { return _locked; }
  public void dynamise() {
    // Drags the zone while the touch is pressed over it, by the finger's movement since the
    // previous frame.
    if (mousePressed && sousLeDoigt() && !isLocked()) _suivreDoigt();
  }

  protected void _suivreDoigt() {
    // pmouseX and pmouseY hold the previous frame's touch, so the zone moves by the same offset
    // the finger moved.
    move(_posX+(mouseX - pmouseX), _posY+(mouseY - pmouseY));
  }
  //-----------------------------------------------------------
  public void move(int posX, int posY) {
    _posX = posX; 
    _posY = posY;

  }

  //-----------------------------------------------------------
  // Gestion de la position
  //-----------------------------------------------------------
  public void replace() {
    // Returns to the position given at construction or by initPosition.
    move(_posInitX, _posInitY);
  }

  //-----------------------------------------------------------
  // Gestion du status
  //-----------------------------------------------------------
  public void setStatus(int newStatus) {_status = newStatus;}
  public int getStatus()               {return _status;}

  //-----------------------------------------------------------
  // Gestion du background
  //-----------------------------------------------------------
  public void setBackgroundAlt(PImage _newImage) {
    _backgroundAlt = _newImage; 
  }

  //-----------------------------------------------------------
  // Gestion des attributs
  // -- proximité des fonctions dans la Classe mère
  //-----------------------------------------------------------
  public void setPosInitX(int newPosX) {_posInitX = newPosX;}
  public void setPosInitY(int newPosY) {_posInitY = newPosY;}
  
  /**
   * Sets both the current and the home position, so replace comes back here.
   */
  public void initPosition(int newPosX, int newPosY){
    setPosX(newPosX);
    setPosInitX(newPosX);
    setPosY(newPosY);
    setPosInitY(newPosY);
  }

} // Fin classe ZoneMovable
//----------------------------------------------------------------------------------



//----------------------------------------------------------------------------------
// Zone rectangulaire simple cliquable
// -----------------------------------------------------------------------------------
class Bouton extends ZoneMovable {
  static final int STATUS_INACTIVE = 3;

  public boolean isSoluce;
 
  private String  __message;

  //==============================================================
  Bouton(int id, int posX, int posY, float coeff_x, float coeff_y) { 
    // Size stays 0 until setBackground is called with an image.
    super(id, posX, posY, coeff_x, coeff_y);
  }
  //====================================================

  //==============================================================
  public void setMessage(String newMessage) {
    __message = newMessage;
  }
  //====================================================

  //==============================================================
  public String getMessage() {return __message;}
  //====================================================
 
 
} // Fin classe Bouton
//----------------------------------------------------------------------------------

//----------------------------------------------------------------------------------
// Menu des étages
// -----------------------------------------------------------------------------------
class Commandes extends Zone {

  private Bouton[] __boutons;
 
//==============================================================
  Commandes(float coeff_x, float coeff_y) { 
    // Covers a 190 by 600 area in background pixels at the top-left corner; only the buttons are
    // drawn.
    super(-1, 0, 0, (int)(190*coeff_x), (int)(600*coeff_y), coeff_x, coeff_y);
    __boutons = new Bouton[Substrat.NB_ETAGES];
  
    for (int i=Substrat.NB_ETAGES-1; i >=0; i--) {
      // Higher indices sit higher on screen: with coeff_y 1.0, index 3 is at y 0 and index 0 at y
      // 3*148 = 444.
      Bouton bouton = new Bouton(i, (int)(24*coeff_x), (int)((Substrat.NB_ETAGES-1-i)*148*coeff_y), coeff_x, coeff_y);
      bouton.setBackground(loadImage("bout_etage_"+i+"_off.png")); 
      bouton.setBackgroundAlt(loadImage("bout_etage_"+i+"_on.png"));
      __boutons[i] = bouton;
    }
    // Level 0 starts highlighted, matching Substrat's starting __etage.
    update(0); // Valeur par défaut
  }
  //====================================================

  //==============================================================
  private void update(int etage) {
    // Only the button whose id matches is set to ALT; all others go back to NEUTRAL.
    for (Bouton b : __boutons) if (b.getId() == etage) {b.setStatus(ZoneMovable.STATUS_ALT);} else {b.setStatus(ZoneMovable.STATUS_NEUTRAL);}
  }
  //====================================================

  //==============================================================
  @Override
  public void affiche() {
    for (Bouton b : __boutons) b.affiche();
  }
  //====================================================

  //==============================================================
  public void relache() {
    // The first button under the touch is highlighted and passed to Substrat with -1 as zone, so
    // only the level changes.
    for (Bouton b : __boutons) if (b.sousLeDoigt()) {update(b.getId()); substrat.update(b.getId(), -1); break;}
  }
  //====================================================
 
} // Fin classe Commandes
//----------------------------------------------------------------------------------

//----------------------------------------------------------------------------------
// Message plein écran avec zone de fermeture
// -----------------------------------------------------------------------------------
class Message {
  private int     __posX;    // coord. x
  private int     __posY;    // coord. y
  private int     __height;  // hauteur
  private int     __width;   // largeur

  private PImage   __image;
  private float   __coeff_x;
  private float   __coeff_y;

  
  //==============================================================
  public Message(float coeff_x, float coeff_y) { 
    __coeff_x = coeff_x;
    __coeff_y = coeff_y;
  }
  //====================================================

  //==============================================================
  public boolean estDessous(){
    // Inclusive test of the touch against the whole image.
    return (mouseX >= __posX && mouseX <= __posX + __width && mouseY >= __posY && mouseY <= __posY + __height);
  }
  //====================================================

  //==============================================================
  public boolean close(){
    // The close area is the top-right strip, from 1110 scaled pixels right of the image's left
    // edge to its right edge, and 140 scaled pixels down from its top.
    return (mouseX >= __posX+1110*__coeff_x && mouseX <= __posX+__width
            && mouseY >= __posY && mouseY <= __posY+140*__coeff_y);
  }
  //====================================================

  //-----------------------------------------------------------
  // Gestion du background
  //-----------------------------------------------------------
  private void affiche() {
    // Drawn at its centred position, so setBackground must have run first.
    image(__image, __posX, __posY, __width, __height);
  }

  public void setBackground(String image) {
    __image = loadImage(image); 
    __width      = (int)(__image.width*__coeff_x);
    __height     = (int)(__image.height*__coeff_y);
    // Centres the image: screen size in background pixels minus image size, halved, then scaled.
    // With width 2560, coeff 2.0 and a 1000-pixel image: (1280 - 1000)/2*2 = 280.
    __posX       = (int)((width/__coeff_x  - __image.width)/2*__coeff_x);
    __posY       = (int)((height/__coeff_y - __image.height)/2*__coeff_y);
  }

  //-----------------------------------------------------------

} // Fin classe Message
//----------------------------------------------------------------------------------

}
