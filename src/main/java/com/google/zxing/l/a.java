/*
 * Encodes text into a QR code and draws it as a BitMatrix sized to the caller's request. encode
 * checks the contents, format and dimensions, reads the error-correction level and margin from the
 * hints, passes the text to Encoder.encode, and hands the resulting QRCode to renderResult.
 * renderResult enlarges every dark module by one whole-number factor and centres the symbol, so
 * the output is never smaller than the symbol plus its quiet zone.
 */
package com.google.zxing.l;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

/**
 * Holds no state and accepts only BarcodeFormat.QR_CODE; the four-argument encode calls the
 * five-argument one with null hints, which selects level L and a quiet zone of 4.
 */
public final class a implements Writer {

   // Scales the code's modules to the requested size and centres them inside a quiet zone.
   private static BitMatrix renderResult(QRCode code, int width, int height, int quietZone) {
      ByteMatrix matrix = code.getMatrix();
      if(matrix == null) {
         throw new IllegalStateException();
      } else {
         int matrixWidth = matrix.getWidth();
         int matrixHeight = matrix.getHeight();
         int border = quietZone * 2;
         // A request smaller than the symbol plus its border, including 0, grows to that minimum,
         // so scale is at least 1.
         int outputWidth = Math.max(width, matrixWidth + border);
         int outputHeight = Math.max(height, matrixHeight + border);
         // Integer division rounds down so the symbol and its quiet zone fit both ways: a 21x21
         // matrix with quiet zone 4 and a 100x100 request gives 100 / 29 = 3.
         int scale = Math.min(outputWidth / (matrixWidth + border), outputHeight / (matrixHeight + border));
         // Leftover pixels are split evenly, so the margin can exceed the quiet zone: with the
         // numbers above, (100 - 63) / 2 places the symbol at x = 18.
         int offsetX = (outputWidth - matrixWidth * scale) / 2;
         int offsetY = (outputHeight - matrixHeight * scale) / 2;
         BitMatrix result = new BitMatrix(outputWidth, outputHeight);
         int outputY = offsetY;

         for(int y = 0; y < matrixHeight; ++y) {
            int outputX = offsetX;

            for(int x = 0; x < matrixWidth; outputX += scale) {
               if(matrix.get(x, y) == 1) {
                  result.setRegion(outputX, outputY, scale, scale);
               }

               ++x;
            }

            outputY += scale;
         }

         return result;
      }
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
      return encode(contents, format, width, height, null);
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
      // contents must be non-null, since isEmpty is called on it.
      if(contents.isEmpty()) {
         throw new IllegalArgumentException("Found empty contents");
      } else if(format != BarcodeFormat.QR_CODE) {
         throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
      } else if(width >= 0 && height >= 0) {
         ErrorCorrectionLevel level = ErrorCorrectionLevel.L;
         int quietZone = 4;
         if(hints != null) {
            if(hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
               // The value is matched by its toString(), so an ErrorCorrectionLevel or a name such
               // as "H" both work; an unknown name makes valueOf throw IllegalArgumentException.
               level = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }

            if(hints.containsKey(EncodeHintType.MARGIN)) {
               // A non-numeric margin makes parseInt throw NumberFormatException.
               quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
         }

         return renderResult(Encoder.encode(contents, level, hints), width, height, quietZone);
      } else {
         throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
      }
   }
}
