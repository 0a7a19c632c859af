/*
 * Holds one compile-time int constant naming an array resource; a private constructor blocks
 * instances.
 */
package com.bramerel.resizer;

public final class R$array {
  public static final int spinner_kb_mb = 0x7f030000;

  private R$array() {}
}
