/*
 * Blurs a bitmap with a radius-4 stack blur and returns a blurred mutable copy. A horizontal pass
 * splits each row into per-channel arrays. A vertical pass then blurs those down each column and
 * writes packed pixels back. Each pass keeps a nine-entry ring and running sums, so each output
 * costs constant work, and pixels past an edge repeat the edge pixel.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import java.lang.reflect.Array;

public final class StackBlur
{
  public static Bitmap blur(Bitmap bitmap)
  {
    // Because of this copy the caller's bitmap is never written. The copy keeps the source config
    // and is mutable, so setPixels below can succeed.
    bitmap = bitmap.copy(bitmap.getConfig(), true);
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    if ((width <= 0) || (height <= 0))
      return bitmap;
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    int maxX = width - 1;
    int maxY = height - 1;
    int size = width * height;
    int[] alpha = new int[size];
    int[] red = new int[size];
    int[] green = new int[size];
    int[] blue = new int[size];
    int[] edge = new int[Math.max(width, height)];
    // divides a weighted sum by the total kernel weight of 25
    int[] divide = new int[25600];
    // The largest weighted sum is 255 × 25 = 6375, well inside the table; entry 6375 holds 255 and
    // entry 24 holds 0.
    for (int n = 0; n < 25600; n++)
      divide[n] = (n / 25);
    // ring buffer of the nine pixels under the kernel, one ARGB quadruple each
    int[][] stack = (int[][])Array.newInstance(Integer.TYPE, new int[] { 9, 4 });
    int rowStart = 0;
    int index = 0;
    for (int y = 0; y < height; y++)
    {
      int redSum = 0;
      int greenSum = 0;
      int blueSum = 0;
      int alphaSum = 0;
      int redIn = 0;
      int greenIn = 0;
      int blueIn = 0;
      int alphaIn = 0;
      int redOut = 0;
      int greenOut = 0;
      int blueOut = 0;
      int alphaOut = 0;
      // Fills the window for x = 0. Offsets below zero repeat the row's first pixel and offsets
      // past the right edge repeat its last, so a row of width 3 reads columns 0,0,0,0,0,1,2,2,2.
      for (int offset = -4; offset <= 4; offset++)
      {
        int pixel = pixels[(index + Math.min(maxX, Math.max(offset, 0)))];
        int[] entry = stack[(offset + 4)];
        entry[0] = ((pixel & 0xff0000) >> 16);
        entry[1] = ((pixel & 0xff00) >> 8);
        entry[2] = (pixel & 0xFF);
        entry[3] = (pixel >>> 24);
        // Weights run 1,2,3,4,5,4,3,2,1 and total 25, matching the divide table.
        int weight = 5 - Math.abs(offset);
        redSum += weight * entry[0];
        greenSum += weight * entry[1];
        blueSum += weight * entry[2];
        alphaSum += weight * entry[3];
        // The in sums hold the four entries right of centre; the out sums hold the centre and the
        // four on its left.
        if (offset > 0)
        {
          redIn += entry[0];
          greenIn += entry[1];
          blueIn += entry[2];
          alphaIn += entry[3];
        }
        else
        {
          redOut += entry[0];
          greenOut += entry[1];
          blueOut += entry[2];
          alphaOut += entry[3];
        }
      }
      int stackPointer = 4;
      for (int x = 0; x < width; x++)
      {
        red[index] = divide[redSum];
        green[index] = divide[greenSum];
        blue[index] = divide[blueSum];
        alpha[index] = divide[alphaSum];
        // Sliding one step right lowers every left and centre weight by one, which subtracting the
        // out sums does at once.
        redSum -= redOut;
        greenSum -= greenOut;
        blueSum -= blueOut;
        alphaSum -= alphaOut;
        // This slot holds the leftmost entry, which leaves the window; the slot is reused for the
        // entering pixel.
        int[] entry = stack[((stackPointer - 4 + 9) % 9)];
        redOut -= entry[0];
        greenOut -= entry[1];
        blueOut -= entry[2];
        alphaOut -= entry[3];
        // The entering column, x + 5 clamped to the last column, is the same on every row, so it
        // is computed on the first row only.
        if (y == 0)
          edge[x] = Math.min(x + 4 + 1, maxX);
        int pixel = pixels[(edge[x] + rowStart)];
        entry[0] = ((0xff0000 & pixel) >> 16);
        entry[1] = ((pixel & 0xff00) >> 8);
        entry[2] = (pixel & 0xFF);
        entry[3] = (pixel >>> 24);
        redIn += entry[0];
        greenIn += entry[1];
        blueIn += entry[2];
        alphaIn += entry[3];
        // Adding the in sums raises each right-hand weight by one, and the new pixel enters with
        // weight 1.
        redSum += redIn;
        greenSum += greenIn;
        blueSum += blueIn;
        alphaSum += alphaIn;
        stackPointer++;
        stackPointer %= 9;
        // The new centre moves from the in sums to the out sums, which keeps the split ready for
        // the next step.
        int[] next = stack[(stackPointer % 9)];
        redOut += next[0];
        greenOut += next[1];
        blueOut += next[2];
        alphaOut += next[3];
        redIn -= next[0];
        greenIn -= next[1];
        blueIn -= next[2];
        alphaIn -= next[3];
        index++;
      }
      rowStart += width;
    }
    for (int x = 0; x < width; x++)
    {
      int redSum = 0;
      int greenSum = 0;
      int blueSum = 0;
      int alphaSum = 0;
      int redIn = 0;
      int greenIn = 0;
      int blueIn = 0;
      int alphaIn = 0;
      int redOut = 0;
      int greenOut = 0;
      int blueOut = 0;
      int alphaOut = 0;
      // Starts four rows above the top; max(0, …) clamps those reads to row 0.
      int rowOffset = width * -4;
      for (int offset = -4; offset <= 4; offset++)
      {
        int source = x + Math.max(0, rowOffset);
        int[] entry = stack[(offset + 4)];
        entry[0] = red[source];
        entry[1] = green[source];
        entry[2] = blue[source];
        entry[3] = alpha[source];
        int weight = 5 - Math.abs(offset);
        redSum += weight * red[source];
        greenSum += weight * green[source];
        blueSum += weight * blue[source];
        alphaSum += weight * alpha[source];
        if (offset > 0)
        {
          redIn += entry[0];
          greenIn += entry[1];
          blueIn += entry[2];
          alphaIn += entry[3];
        }
        else
        {
          redOut += entry[0];
          greenOut += entry[1];
          blueOut += entry[2];
          alphaOut += entry[3];
        }
        // Stops advancing once the row reaches maxY, so a short column repeats its last row. With
        // height 2 the nine reads are rows 0,0,0,0,0,1,1,1,1.
        if (offset < maxY)
          rowOffset += width;
      }
      int stackPointer = 4;
      int target = x;
      for (int y = 0; y < height; y++)
      {
        // Writes the finished pixel back packed as ARGB; each channel is at most 255, so the
        // shifted fields never overlap.
        pixels[target] = divide[alphaSum] << 24 | divide[redSum] << 16 | divide[greenSum] << 8 | divide[blueSum];
        redSum -= redOut;
        greenSum -= greenOut;
        blueSum -= blueOut;
        alphaSum -= alphaOut;
        int[] entry = stack[((stackPointer - 4 + 9) % 9)];
        redOut -= entry[0];
        greenOut -= entry[1];
        blueOut -= entry[2];
        alphaOut -= entry[3];
        // Offset of the entering row, y + 5 clamped to the last row, times width; it is cached
        // while column 0 is handled.
        if (x == 0)
          edge[y] = (Math.min(y + 5, maxY) * width);
        int source = x + edge[y];
        entry[0] = red[source];
        entry[1] = green[source];
        entry[2] = blue[source];
        entry[3] = alpha[source];
        redIn += entry[0];
        greenIn += entry[1];
        blueIn += entry[2];
        alphaIn += entry[3];
        redSum += redIn;
        greenSum += greenIn;
        blueSum += blueIn;
        alphaSum += alphaIn;
        stackPointer++;
        stackPointer %= 9;
        int[] next = stack[stackPointer];
        redOut += next[0];
        greenOut += next[1];
        blueOut += next[2];
        alphaOut += next[3];
        redIn -= next[0];
        greenIn -= next[1];
        blueIn -= next[2];
        alphaIn -= next[3];
        target += width;
      }
    }
    Log.e("pix", width + " " + height + " " + pixels.length);
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    return bitmap;
  }
}
