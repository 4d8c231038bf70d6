/*
 * Four constants, each carrying a distinct int from 0 to 3 returned by h().
 */
package com.google.zxing.l.b;

public enum a {
   L(1),
   M(0),
   Q(3),
   H(2);

   private final int bits;

   private a(int bits) {
      this.bits = bits;
   }

   public int h() {
      return this.bits;
   }
}
