/*
 * Holds one int ID for an XML resource named file_paths.
 */
package com.bramerel.resizer;

public final class R$xml {
  public static final int file_paths = 0x7f140000;

  private R$xml() {}
}
