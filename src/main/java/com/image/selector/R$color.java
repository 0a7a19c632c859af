/*
 * Holds this package's color resource IDs as fixed integers in a class that cannot be
 * instantiated; six are set at declaration and one in the static block.
 */
package com.image.selector;

public final class R$color {
  private R$color() {
  }

  public static final int bg_highlight_1_material = 0x7f060021;

  public static final int black = 0x7f060024;

  public static final int black_main = 0x7f060025;

  public static final int gray = 0x7f06007e;

  public static final int img_primary_color = 0x7f060083;

  /**
   * Blank final set in the static block, so it is not a compile-time constant: it cannot be a
   * switch case label and is read at run time instead of being inlined.
   */
  public static final int view_border;

  public static final int white = 0x7f060280;

  static {
    view_border = 0x7f06027f;
  }
}
