/*
 * Holds this package's string resource IDs as fixed integers in a class that cannot be
 * instantiated; five are set at declaration.
 */
package com.image.selector;

public final class R$string {
  private R$string() {
  }

  /**
   * Blank final assigned in the static block, so it is not a compile-time constant.
   */
  public static final int all_photos;

  public static final int cancel = 0x7f110027;

  public static final int img_import;

  public static final int no_item = 0x7f1100cb;

  public static final int ok = 0x7f1100d7;

  public static final int preview = 0x7f1100ea;

  public static final int select = 0x7f1100fd;

  static {
    all_photos = 0x7f11001b;
    img_import = 0x7f110078;
  }
}
