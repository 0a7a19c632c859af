/*
 * Holds this package's view ID constants as fixed integers in a class that cannot be instantiated.
 * Seven are initialized at declaration and the other 23 in the static block.
 */
package com.image.selector;

public final class R$id {
  private R$id() {
  }

  /**
   * This field and every other uninitialized one here is a blank final. Each must be assigned
   * exactly once in the static block below, or the class will not compile.
   */
  public static final int clRoot;

  public static final int flBack;

  public static final int flBannerContainer;

  public static final int flContainer;

  public static final int flOk;

  public static final int flPreviewContainer;

  public static final int item = 0x7f090133;

  public static final int ivAlbum;

  public static final int ivBack = 0x7f09013e;

  public static final int ivChecked;

  public static final int ivEmpty = 0x7f090142;

  public static final int ivScale;

  public static final int ivSelect;

  public static final int ivSelected;

  public static final int ivThumbnail;

  public static final int rvFolder;

  public static final int rvGallery;

  public static final int tvCancel;

  public static final int tvComplete;

  public static final int tvCurrent;

  public static final int tvFolder;

  public static final int tvImport;

  public static final int tvNoEmpty = 0x7f090274;

  public static final int tvPage;

  public static final int vBottomArea = 0x7f09028e;

  public static final int vBottomCutOff = 0x7f090290;

  public static final int vCutOff = 0x7f090291;

  public static final int vSelectMask;

  public static final int vTopArea;

  public static final int viewPager;

  static {
    clRoot = 0x7f090098;
    flBack = 0x7f0900fb;
    flBannerContainer = 0x7f0900fc;
    flContainer = 0x7f0900fd;
    flOk = 0x7f090100;
    flPreviewContainer = 0x7f090103;
    ivAlbum = 0x7f09013b;
    ivChecked = 0x7f090140;
    ivScale = 0x7f090148;
    ivSelect = 0x7f090149;
    ivSelected = 0x7f09014a;
    ivThumbnail = 0x7f09014b;
    rvFolder = 0x7f0901de;
    rvGallery = 0x7f0901df;
    tvCancel = 0x7f090260;
    tvComplete = 0x7f090261;
    tvCurrent = 0x7f090269;
    tvFolder = 0x7f09026e;
    tvImport = 0x7f090271;
    tvPage = 0x7f090278;
    vSelectMask = 0x7f090292;
    vTopArea = 0x7f090293;
    viewPager = 0x7f090296;
  }
}
