/*
 * Holds this package's drawable resource IDs as fixed integers in a class that cannot be
 * instantiated. Twelve are set at declaration and two in the static block.
 */
package com.image.selector;

public final class R$drawable {
  private R$drawable() {
  }

  public static final int bg_button_40 = 0x7f08005c;

  public static final int bg_control_1_material_60 = 0x7f080061;

  public static final int bg_dark_gray = 0x7f080063;

  public static final int bg_img_select_mask = 0x7f080066;

  public static final int bg_pic_checkable = 0x7f080068;

  public static final int ic_no_item = 0x7f0800a0;

  public static final int ic_select_complete = 0x7f0800a1;

  public static final int ic_selected = 0x7f0800a2;

  /**
   * Blank final assigned in the static block, so unlike the initialized constants it is not a
   * compile-time constant and cannot serve as a switch case label.
   */
  public static final int icon_folder_collapse;

  public static final int icon_folder_expand;

  public static final int icon_white_back_1 = 0x7f0800be;

  public static final int img_scale = 0x7f0800c0;

  public static final int img_selected = 0x7f0800c1;

  public static final int img_unselected = 0x7f0800c2;

  static {
    icon_folder_collapse = 0x7f0800ab;
    icon_folder_expand = 0x7f0800ac;
  }
}
