/*
 * Gives each ID resource name a fixed int value. Every field is a static final compile-time
 * constant, so Java copies its value into any class that reads it, and a changed value only takes
 * effect in classes recompiled against this one. Values rise strictly in declaration order and
 * none repeat, so each name resolves to exactly one ID and no two names collide.
 */
package com.bramerel.resizer;

/**
 * Final with only constants and a private constructor, so it works purely as a namespace of
 * numbers.
 */
public final class R$id {
  public static final int ad_tag_view = 0x7f09004e;

  public static final int ad_template_main_native = 0x7f09004f;

  public static final int barrierQuality = 0x7f090065;

  public static final int bgAfter = 0x7f09006a;

  public static final int bgBefore = 0x7f09006b;

  public static final int bottomSpace = 0x7f09006f;

  public static final int cardView = 0x7f09007d;

  public static final int cbKeep = 0x7f09007f;

  public static final int cbMaintain = 0x7f090080;

  /**
   * Names that differ only by prefix, such as clCrop, ivCrop, tvCrop and itemCrop, are separate
   * constants with distinct values; the shared suffix links nothing in this class.
   */
  public static final int clAspectAdjust = 0x7f090092;

  public static final int clBgFormat = 0x7f090093;

  public static final int clConfirm = 0x7f090094;

  public static final int clCrop = 0x7f090095;

  public static final int clModify = 0x7f090096;

  public static final int clResize = 0x7f090097;

  public static final int clRotate = 0x7f090099;

  public static final int clSave = 0x7f09009a;

  public static final int clShare = 0x7f09009b;

  public static final int closeIcon = 0x7f0900a0;

  public static final int compressedView = 0x7f0900a4;

  public static final int cropImageView = 0x7f0900af;

  public static final int etCompress = 0x7f0900e8;

  public static final int etContent = 0x7f0900e9;

  public static final int etHeight = 0x7f0900ea;

  public static final int etWidth = 0x7f0900eb;

  public static final int flAdContainer = 0x7f0900fa;

  public static final int flBannerContainer = 0x7f0900fc;

  public static final int flContainer = 0x7f0900fd;

  public static final int flDelete = 0x7f0900fe;

  public static final int flMiddleNative = 0x7f0900ff;

  public static final int flPreview = 0x7f090101;

  public static final int flPreviewClose = 0x7f090102;

  public static final int flSelectAll = 0x7f090104;

  public static final int flShare = 0x7f090105;

  /**
   * Distinct from flAdContainer despite the similar name: the two constants hold different values,
   * so swapping one for the other looks up a different ID.
   */
  public static final int fl_ad_container = 0x7f090106;

  public static final int formatGroup = 0x7f09010a;

  public static final int groupCompress = 0x7f090114;

  public static final int groupCompressInfo = 0x7f090115;

  public static final int groupOrigin = 0x7f090116;

  public static final int groupPanel = 0x7f090117;

  public static final int groupResize = 0x7f090118;

  public static final int groupRotate = 0x7f090119;

  public static final int groupSeekbar = 0x7f09011a;

  public static final int itemAppShare = 0x7f090134;

  public static final int itemCrop = 0x7f090135;

  public static final int itemFeedback = 0x7f090136;

  public static final int itemOpenAlbum = 0x7f090137;

  public static final int itemOutputDir = 0x7f090138;

  public static final int ivAfter = 0x7f09013a;

  public static final int ivAppIcon = 0x7f09013c;

  public static final int ivAspect = 0x7f09013d;

  public static final int ivBefore = 0x7f09013f;

  public static final int ivChecked = 0x7f090140;

  public static final int ivCrop = 0x7f090141;

  public static final int ivHelp = 0x7f090143;

  public static final int ivPicture = 0x7f090144;

  public static final int ivResize = 0x7f090145;

  public static final int ivRotate = 0x7f090146;

  public static final int ivSave = 0x7f090147;

  public static final int ivType = 0x7f09014c;

  /**
   * Separate from closeIcon, with its own value; the two are not aliases.
   */
  public static final int iv_close = 0x7f09014d;

  /**
   * The bare name main is an ID constant here and is unrelated to activity_main in R$layout, which
   * has its own value.
   */
  public static final int main = 0x7f090161;

  public static final int photoView = 0x7f0901c2;

  /**
   * rbDefault, rbJpg, rbPng and rbWebp have adjacent values, but each is set one by one, so
   * compare against the named constants instead of deriving one from another by offset.
   */
  public static final int rbDefault = 0x7f0901cc;

  public static final int rbJpg = 0x7f0901cd;

  public static final int rbPng = 0x7f0901ce;

  public static final int rbWebp = 0x7f0901cf;

  public static final int rgGroup = 0x7f0901d3;

  public static final int rgGroupFormat = 0x7f0901d4;

  public static final int rgQuality = 0x7f0901d5;

  public static final int rgSize = 0x7f0901d6;

  public static final int rvMain = 0x7f0901e0;

  public static final int rvPictures = 0x7f0901e1;

  public static final int seekBar = 0x7f0901f7;

  public static final int spaceBottom = 0x7f09020a;

  public static final int spinnerCompress = 0x7f09020d;

  public static final int toolBar = 0x7f09024a;

  /**
   * The seven ratio names from tv16To9 to tv9To16 sit in adjacent values in alphabetical order of
   * name, not in order of ratio, so select among them by name and never by arithmetic on the
   * values.
   */
  public static final int tv16To9 = 0x7f090256;

  public static final int tv1To1 = 0x7f090257;

  public static final int tv2To3 = 0x7f090258;

  public static final int tv3To2 = 0x7f090259;

  public static final int tv3To4 = 0x7f09025a;

  public static final int tv4To3 = 0x7f09025b;

  public static final int tv9To16 = 0x7f09025c;

  public static final int tvAspect = 0x7f09025d;

  public static final int tvAspectAdjust = 0x7f09025e;

  public static final int tvAspectAndSize = 0x7f09025f;

  public static final int tvCancel = 0x7f090260;

  public static final int tvCompress = 0x7f090262;

  public static final int tvCompressed = 0x7f090263;

  public static final int tvCompressedAspect = 0x7f090264;

  public static final int tvCompressedFileSize = 0x7f090265;

  public static final int tvConfirm = 0x7f090266;

  public static final int tvContent = 0x7f090267;

  public static final int tvCrop = 0x7f090268;

  public static final int tvCurrentOutput = 0x7f09026a;

  public static final int tvCustom = 0x7f09026b;

  public static final int tvDes = 0x7f09026c;

  public static final int tvExplain = 0x7f09026d;

  public static final int tvFolder = 0x7f09026e;

  public static final int tvFormatConvert = 0x7f09026f;

  public static final int tvHeight = 0x7f090270;

  public static final int tvMultiplication = 0x7f090272;

  public static final int tvName = 0x7f090273;

  public static final int tvOriginal = 0x7f090275;

  public static final int tvOriginalAspect = 0x7f090276;

  public static final int tvOriginalFileSize = 0x7f090277;

  public static final int tvPhotoName = 0x7f090279;

  public static final int tvReplace = 0x7f09027a;

  public static final int tvReset = 0x7f09027b;

  public static final int tvResize = 0x7f09027c;

  public static final int tvRotate = 0x7f09027d;

  public static final int tvSavedSize = 0x7f09027e;

  public static final int tvSeekValue = 0x7f09027f;

  public static final int tvShare = 0x7f090280;

  public static final int tvShowPrice = 0x7f090281;

  public static final int tvSize = 0x7f090282;

  public static final int tvSubmit = 0x7f090283;

  public static final int tvTitle = 0x7f090284;

  public static final int tvWidth = 0x7f090285;

  public static final int tvX = 0x7f090286;

  public static final int vBgAction = 0x7f09028d;

  public static final int vBottomBtnBg = 0x7f09028f;

  public static final int vCutOff = 0x7f090291;

  /**
   * v_bg_purchase uses snake case unlike its neighbours, but it is referenced by this exact name,
   * so renaming the field breaks every reference at compile time.
   */
  public static final int v_bg_purchase = 0x7f090294;

  /**
   * Private so no instance is ever created.
   */
  private R$id() {}
}
