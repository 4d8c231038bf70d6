package com.google.zxing.l.b;

import com.google.zxing.qrcode.decoder.Version.ECB;

public final class d {

   private final int ecCodewordsPerBlock;
   private final ECB[] ecBlocks;


   d(int ecCodewordsPerBlock, ECB... blocks) {
      this.ecCodewordsPerBlock = ecCodewordsPerBlock;
      this.ecBlocks = blocks;
   }

   public ECB[] a() {
      return this.ecBlocks;
   }

   public int b() {
      return this.ecCodewordsPerBlock;
   }

   /**
    * Sums getCount() over every entry, giving 0 when none were given.
    */
   public int c() {
      int total = 0;
      ECB[] blocks = this.ecBlocks;
      int length = blocks.length;

      for(int index = 0; index < length; ++index) {
         total += blocks[index].getCount();
      }

      return total;
   }

   /**
    * ecCodewordsPerBlock times c(). For example, 2 with entries giving 3 and 4 yields 14.
    */
   public int d() {
      return this.ecCodewordsPerBlock * this.c();
   }
}
