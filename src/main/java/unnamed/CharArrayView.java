/*
 * Shows count chars of an array, beginning at start, as a CharSequence and GetChars without
 * copying them. Copies are made only by toString, subSequence and getChars. reset points the same
 * object at another window so it can be reused.
 */
package unnamed;

import android.text.GetChars;

public final class CharArrayView
        implements GetChars, CharSequence
{
    private int start;
    private int count;
    public char chars[];

    public CharArrayView(char[] chars, int start, int count) {
        this.chars = chars;
        this.start = start;
        this.count = count;
    }

    public final void reset(char[] chars, int start, int count)
    {
        this.chars = chars;
        this.start = start;
        this.count = count;
    }

    public final int length()
    {
        return count;
    }

    /**
     * index is not checked against count; only the array's own bounds apply.
     */
    public final char charAt(int index) {
        return chars[start + index];
    }

    public final String toString()
    {
        return new String(chars, start, count);
    }

    /**
     * Offsets are window-relative: with start 4, subSequence(1, 3) copies chars[5] and chars[6].
     */
    public final CharSequence subSequence(int begin, int end)
    {
        if(begin < 0 || end < 0 || begin > count || end > count)
            throw new IndexOutOfBoundsException((new StringBuilder(String.valueOf(begin))).append(", ").append(end).toString());
        else
            return new String(chars, start + begin, end - begin);
    }

    public final void getChars(int begin, int end, char dst[], int dstoff)
    {
        if(begin < 0 || end < 0 || begin > count || end > count)
            throw new IndexOutOfBoundsException((new StringBuilder(String.valueOf(begin))).append(", ").append(end).toString());
        else
            System.arraycopy(chars, start + begin, dst, dstoff, end - begin);
    }
}
