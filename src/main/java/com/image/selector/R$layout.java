/*
 * Holds this package's layout resource IDs as fixed integers in a class that cannot be
 * instantiated. Every one is set in the static block.
 */
package com.image.selector;

public final class R$layout {
  private R$layout() {
  }

  public static final int activity_gallery;

  public static final int dialog_album_folder;

  public static final int fragment_gallery;

  public static final int fragment_img_preview;

  public static final int item_album_folder;

  public static final int item_gallery;

  public static final int item_preview_img;

  public static final int page_no_items;

  static {
    activity_gallery = 0x7f0c001e;
    dialog_album_folder = 0x7f0c003a;
    fragment_gallery = 0x7f0c0047;
    fragment_img_preview = 0x7f0c0048;
    item_album_folder = 0x7f0c004e;
    item_gallery = 0x7f0c004f;
    item_preview_img = 0x7f0c0050;
    page_no_items = 0x7f0c0088;
  }
}
