/*
 * Maps each drawable resource name to a fixed int ID held as a compile-time constant, which Java
 * inlines into referring classes at compile time. Values rise strictly in declaration order with
 * no repeats, so no two names share an ID.
 */
package com.bramerel.resizer;

public final class R$drawable {
  public static final int bg_app = 0x7f08005a;

  public static final int bg_border_confirm = 0x7f08005b;

  public static final int bg_cancel = 0x7f08005d;

  public static final int bg_compress_saved = 0x7f08005e;

  public static final int bg_confirm = 0x7f08005f;

  public static final int bg_content_edit = 0x7f080060;

  public static final int bg_control_material_60 = 0x7f080062;

  public static final int bg_feedback_et = 0x7f080064;

  public static final int bg_feedback_submit = 0x7f080065;

  public static final int bg_loading = 0x7f080067;

  public static final int dialog_edit_bg = 0x7f08008c;

  public static final int dialog_resize_bg = 0x7f08008d;

  public static final int et_aspect_bg = 0x7f08008e;

  /**
   * Not interchangeable with R$mipmap.ic_launcher_foreground: that constant has the same name but
   * a different value, so passing one where the other is expected looks up a different resource.
   */
  public static final int ic_launcher_foreground = 0x7f080098;

  public static final int icon_album = 0x7f0800a3;

  public static final int icon_aspect_crop = 0x7f0800a4;

  public static final int icon_complete = 0x7f0800a5;

  public static final int icon_compress_files = 0x7f0800a6;

  public static final int icon_crop = 0x7f0800a7;

  public static final int icon_delete = 0x7f0800a8;

  public static final int icon_feedback = 0x7f0800a9;

  public static final int icon_file_dir = 0x7f0800aa;

  public static final int icon_gray_close = 0x7f0800ad;

  public static final int icon_logo = 0x7f0800ae;

  public static final int icon_modify = 0x7f0800af;

  public static final int icon_more_app = 0x7f0800b0;

  public static final int icon_open_album = 0x7f0800b1;

  public static final int icon_preview_close = 0x7f0800b2;

  public static final int icon_processed_share = 0x7f0800b3;

  public static final int icon_question = 0x7f0800b4;

  public static final int icon_rotate = 0x7f0800b5;

  public static final int icon_save = 0x7f0800b6;

  public static final int icon_select = 0x7f0800b7;

  public static final int icon_select_all = 0x7f0800b8;

  public static final int icon_share = 0x7f0800b9;

  public static final int icon_take_photo = 0x7f0800ba;

  public static final int icon_unselect = 0x7f0800bb;

  public static final int icon_vip = 0x7f0800bc;

  public static final int icon_white_back = 0x7f0800bd;

  public static final int icon_x_close = 0x7f0800bf;

  /**
   * photo_resizer and resizer_icon are separate constants with separate values, and neither is an
   * alias of icon_logo.
   */
  public static final int photo_resizer = 0x7f0800ec;

  public static final int resizer_icon = 0x7f0800ed;

  public static final int self_ad_tag_shape = 0x7f0800ee;

  /**
   * Private constructor: the class is final and carries only constants, so no instance is needed
   * or allowed.
   */
  private R$drawable() {}
}
