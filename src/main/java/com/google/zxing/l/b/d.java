package com.google.zxing.l.b;

import com.google.zxing.qrcode.decoder.Version.ECB;

public final class d {

   private final int a;
   private final ECB[] b;


   d(int multiplier, ECB... blocks) {
      this.a = multiplier;
      this.b = blocks;
   }

   public ECB[] a() {
      return this.b;
   }

   public int b() {
      return this.a;
   }

   /**
    * Sums a() over every entry, giving 0 when none were given.
    */
   public int c() {
      int total = 0;
      ECB[] blocks = this.b;
      int length = blocks.length;

      for(int index = 0; index < length; ++index) {
         total += blocks[index].getCount();
      }

      return total;
   }

   /**
    * Multiplier times c(). For example, 2 with entries giving 3 and 4 yields 14.
    */
   public int d() {
      return this.a * this.c();
   }
}
