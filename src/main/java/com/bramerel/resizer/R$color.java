/*
 * Maps each color resource name to a fixed int ID. Because the fields are compile-time constants,
 * Java copies these numbers into every class that reads them, so a changed value only reaches
 * classes recompiled afterwards.
 */
package com.bramerel.resizer;

public final class R$color {
  public static final int bg_highlight_material = 0x7f060022;

  public static final int bg_saved_text_color = 0x7f060023;

  public static final int black = 0x7f060024;

  public static final int black_main = 0x7f060025;

  public static final int common_text_gray = 0x7f060042;

  public static final int gray = 0x7f06007e;

  public static final int icon_main_color = 0x7f060081;

  public static final int img_bg_color = 0x7f060082;

  public static final int main_color = 0x7f0601c2;

  public static final int primary_color = 0x7f060260;

  public static final int purple_200 = 0x7f060269;

  public static final int purple_700 = 0x7f06026a;

  public static final int second_primary_color = 0x7f06026e;

  public static final int teal_700 = 0x7f060279;

  public static final int white = 0x7f060280;

  /**
   * Private so this constants-only class is never instantiated.
   */
  private R$color() {}
}
