/*
 * Maps each string resource name to a fixed int ID held as a compile-time constant. The ID is only
 * a handle: the text it stands for is fetched from the resource table at runtime and is not stored
 * here. Java inlines these values into referring classes, so any change here needs those classes
 * recompiled.
 */
package com.bramerel.resizer;

/**
 * Final with a private constructor, so it serves only as a namespace of constants.
 */
public final class R$string {
  public static final int app_name = 0x7f11001d;

  public static final int aspect = 0x7f11001f;

  public static final int browse = 0x7f110022;

  public static final int cancel = 0x7f110027;

  /**
   * Like every field here, this holds the ID of a string resource rather than the string itself,
   * so reading the field never exposes the resource's contents.
   */
  public static final int com_crashlytics_android_build_id = 0x7f11002d;

  public static final int complete = 0x7f110040;

  public static final int compress_fail_tip = 0x7f110041;

  public static final int compress_image = 0x7f110042;

  public static final int compress_image_des = 0x7f110043;

  public static final int compress_in_size = 0x7f110044;

  public static final int compress_width_or_height_error = 0x7f110045;

  public static final int compressed = 0x7f110046;

  public static final int confirm = 0x7f110047;

  public static final int crop = 0x7f110049;

  public static final int crop_error = 0x7f11004a;

  public static final int custom = 0x7f110053;

  public static final int custom_ratio = 0x7f110054;

  public static final int custom_ratio_number_invalid = 0x7f110055;

  public static final int default_web_client_id = 0x7f110056;

  public static final int delete_tip = 0x7f110057;

  public static final int enjoy_using_photo_resize = 0x7f110058;

  public static final int enjoy_using_photo_resize_des = 0x7f110059;

  public static final int exit_edit_tips = 0x7f11005b;

  public static final int exit_hint = 0x7f11005c;

  public static final int explore_other_app = 0x7f11005d;

  public static final int explore_other_app_des = 0x7f11005e;

  public static final int file_size = 0x7f110065;

  public static final int folder_name = 0x7f110066;

  /**
   * Referenced by this exact name, odd wording included, so renaming it breaks every compile-time
   * reference.
   */
  public static final int folder_name_is_can_not_empty = 0x7f110067;

  public static final int format_convert = 0x7f110068;

  public static final int format_default = 0x7f110069;

  public static final int format_explain = 0x7f11006a;

  /**
   * format_default, format_jpg, format_png and format_web_p are distinct IDs; nothing in this
   * class ties them to the rbDefault to rbWebp IDs in R$id.
   */
  public static final int format_jpg = 0x7f11006b;

  public static final int format_png = 0x7f11006c;

  public static final int format_web_p = 0x7f11006d;

  /**
   * gcm_defaultSenderId through google_storage_bucket, and project_id below, are plain int IDs
   * like the rest; nothing in this class reads or checks what those resources contain.
   */
  public static final int gcm_defaultSenderId = 0x7f11006e;

  public static final int google_api_key = 0x7f110070;

  public static final int google_app_id = 0x7f110071;

  public static final int google_crash_reporting_api_key = 0x7f110072;

  public static final int google_storage_bucket = 0x7f110073;

  public static final int handle_pic_exception = 0x7f110074;

  public static final int height = 0x7f110075;

  public static final int input_invalid = 0x7f110079;

  public static final int maintain_quality = 0x7f11008b;

  public static final int maintain_ratio = 0x7f11008c;

  public static final int make_dir = 0x7f11008d;

  public static final int network_error_tip = 0x7f1100c9;

  public static final int no_ad = 0x7f1100ca;

  public static final int not_really = 0x7f1100cc;

  public static final int ok = 0x7f1100d7;

  public static final int original = 0x7f1100d8;

  public static final int output_dir = 0x7f1100d9;

  public static final int pr_feedback = 0x7f1100e0;

  /**
   * The six pr_feedback constants are separate IDs with distinct values, so swapping one for
   * another resolves to a different string.
   */
  public static final int pr_feedback_content_empty_hint = 0x7f1100e1;

  public static final int pr_feedback_content_hint = 0x7f1100e2;

  public static final int pr_feedback_fail_tip = 0x7f1100e3;

  public static final int pr_feedback_submit = 0x7f1100e4;

  public static final int pr_feedback_success_tip = 0x7f1100e5;

  public static final int premium = 0x7f1100e6;

  public static final int premium_des = 0x7f1100e7;

  public static final int premium_purchase_success_des = 0x7f1100e8;

  public static final int premium_tip = 0x7f1100e9;

  public static final int project_id = 0x7f1100eb;

  public static final int quality = 0x7f1100ec;

  public static final int remove_ads = 0x7f1100ed;

  public static final int replace = 0x7f1100ee;

  public static final int reset = 0x7f1100ef;

  public static final int resize = 0x7f1100f0;

  public static final int resolution = 0x7f1100f1;

  public static final int rotate = 0x7f1100f2;

  public static final int save = 0x7f1100fa;

  public static final int save_to_album = 0x7f1100fb;

  public static final int select = 0x7f1100fd;

  public static final int select_nothing = 0x7f1100fe;

  public static final int select_photo = 0x7f1100ff;

  public static final int select_photo_des = 0x7f110100;

  public static final int share = 0x7f110101;

  public static final int share_app = 0x7f110102;

  public static final int size = 0x7f110103;

  public static final int size_save_msg = 0x7f110104;

  public static final int take_photo = 0x7f110106;

  public static final int take_photo_des = 0x7f110107;

  public static final int width = 0x7f110109;

  /**
   * width_or_height_unavailable and compress_width_or_height_error are separate string IDs, so
   * each must be picked by name.
   */
  public static final int width_or_height_unavailable = 0x7f11010a;

  public static final int yes = 0x7f11010b;

  /**
   * Private so no instance is ever created.
   */
  private R$string() {}
}
