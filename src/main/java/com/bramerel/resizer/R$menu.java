/*
 * Maps three menu resource names to fixed int IDs held as compile-time constants.
 */
package com.bramerel.resizer;

public final class R$menu {
  public static final int menu_crop = 0x7f0d0001;

  public static final int menu_main_share = 0x7f0d0002;

  public static final int menu_resize_more = 0x7f0d0003;

  private R$menu() {}
}
