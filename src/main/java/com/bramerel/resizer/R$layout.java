/*
 * Maps each layout resource name to a fixed int ID. The values are compile-time constants inlined
 * into referring code, and they rise strictly in declaration order without repeats.
 */
package com.bramerel.resizer;

public final class R$layout {
  public static final int activity_crop_image = 0x7f0c001c;

  public static final int activity_feedback = 0x7f0c001d;

  public static final int activity_image_resize = 0x7f0c001f;

  public static final int activity_main = 0x7f0c0020;

  public static final int activity_processed_pictures = 0x7f0c0021;

  public static final int activity_splash = 0x7f0c0022;

  public static final int ad_item_small_native_layout = 0x7f0c0023;

  public static final int dialog_aspect_adjust = 0x7f0c003b;

  public static final int dialog_content_edit = 0x7f0c003c;

  public static final int dialog_custom_ratio_edit = 0x7f0c003d;

  public static final int dialog_edit_output_tip = 0x7f0c003e;

  public static final int dialog_exit_edit_tips = 0x7f0c003f;

  public static final int dialog_favoritable_tips = 0x7f0c0040;

  public static final int dialog_format_help = 0x7f0c0041;

  public static final int dialog_loading = 0x7f0c0042;

  public static final int dialog_premium_tip = 0x7f0c0043;

  public static final int dialog_resize_options = 0x7f0c0044;

  public static final int dialog_update_premium_success_tip = 0x7f0c0045;

  /**
   * fragment_crop and activity_crop_image are separate layouts with different IDs, as are
   * fragment_resize and activity_image_resize.
   */
  public static final int fragment_crop = 0x7f0c0046;

  public static final int fragment_preview = 0x7f0c0049;

  public static final int fragment_resize = 0x7f0c004a;

  public static final int image_item_layout = 0x7f0c004d;

  public static final int main_item_layout = 0x7f0c0055;

  /**
   * Private constructor keeps this final, constants-only class from being instantiated.
   */
  private R$layout() {}
}
