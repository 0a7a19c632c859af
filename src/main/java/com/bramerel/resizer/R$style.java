/*
 * Maps style and theme resource names to fixed int IDs as compile-time constants; Theme_Splash and
 * Theme_PhotoResizer are separate entries.
 */
package com.bramerel.resizer;

public final class R$style {
  public static final int AspectAdjustItem = 0x7f120008;

  public static final int CustomDialogStyle = 0x7f120111;

  public static final int CustomDialogStyleDimFalse = 0x7f120112;

  public static final int CustomToolBar = 0x7f120113;

  public static final int Theme_PhotoResizer = 0x7f120262;

  public static final int Theme_Splash = 0x7f120263;

  public static final int Theme_ToolBar = 0x7f120264;

  private R$style() {}
}
