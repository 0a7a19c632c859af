/*
 * Maps launcher icon mipmap names to int IDs; ic_launcher_foreground here differs in value from
 * R$drawable's same-named constant.
 */
package com.bramerel.resizer;

public final class R$mipmap {
  public static final int ic_launcher = 0x7f0e0000;

  public static final int ic_launcher_background = 0x7f0e0001;

  public static final int ic_launcher_foreground = 0x7f0e0002;

  public static final int ic_launcher_round = 0x7f0e0003;

  private R$mipmap() {}
}
