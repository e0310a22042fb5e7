/*
 * Limits editable text so its UTF-8 encoding never exceeds maxBytes, and offers the same cut for
 * plain strings. filter measures the current text minus the range being replaced, then accepts the
 * insertion, rejects it, or keeps the longest prefix of whole code points that fits. Spans are
 * copied when the source carries them.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import java.nio.charset.Charset;

public class Utf8ByteLengthFilter implements InputFilter {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final int maxBytes;

    public Utf8ByteLengthFilter(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    private static int getUtf8ByteLength(CharSequence sequence, int start, int end) {
        if (TextUtils.isEmpty(sequence) || start >= end) {
            return 0;
        }
        return sequence.subSequence(start, end).toString().getBytes(UTF_8).length;
    }

    /**
     * Byte count of one code point from the UTF-8 range limits, e.g. 'A' is 1, 'é' 2, '中' 3 and an
     * emoji 4.
     */
    private static int getUtf8ByteLength(int codePoint) {
        if (codePoint <= 0x7F) {
            return 1;
        } else if (codePoint <= 0x7FF) {
            return 2;
        } else if (codePoint <= 0xFFFF) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Walks code point by code point and returns the first index that would not fit, so a
     * surrogate pair is never split and an unpaired surrogate stops the walk there. Example: "a中b"
     * with 4 allowed bytes adds 1 then 3, stops before b and returns 2.
     */
    private static int getEndWithinUtf8ByteLimit(CharSequence source, int start, int end, int allowedBytes) {
        int index = start;
        int bytes = 0;

        while (index < end) {
            char curChar = source.charAt(index);

            // Stop before an unpaired surrogate
            if (Character.isHighSurrogate(curChar)) {
                if (index + 1 >= end || !Character.isLowSurrogate(source.charAt(index + 1))) {
                    return index;
                }
            } else if (Character.isLowSurrogate(curChar)) {
                return index;
            }

            int codePoint = Character.codePointAt(source, index);
            int codePointBytes = getUtf8ByteLength(codePoint);
            if (bytes + codePointBytes > allowedBytes) {
                break;
            }
            bytes += codePointBytes;
            index += Character.charCount(codePoint);
        }
        return index;
    }

    /**
     * Null or empty input gives ""; a limit of zero or less also gives "" because the first code
     * point already exceeds it.
     */
    public static String truncateToUtf8ByteLimit(String source, int maxBytes) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }

        int endIndex = getEndWithinUtf8ByteLimit(source, 0, source.length(), maxBytes);
        return source.substring(0, endIndex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A non-positive limit turns every insertion into an empty replacement.
        if (maxBytes <= 0) {
            return "";
        }
        // Returning null keeps the change as typed, which covers pure deletions.
        if (source == null || start >= end) {
            return null;
        }

        int currentBytes = getUtf8ByteLength(dest, 0, dest.length());
        int deletableBytes = getUtf8ByteLength(dest, dstart, dend);
        // Bytes left once the edit removes dest[dstart, dend); e.g. a limit of 10, dest at 8 bytes
        // and a 2-byte replaced range leave 4.
        int availableBytes = maxBytes - (currentBytes - deletableBytes);

        if (availableBytes <= 0) {
            return "";
        }

        int inputBytes = getUtf8ByteLength(source, start, end);
        if (inputBytes <= availableBytes) {
            return null;
        }

        int endIndex = getEndWithinUtf8ByteLimit(source, start, end, availableBytes);
        if (endIndex <= start) {
            return "";
        }

        CharSequence result = source.subSequence(start, endIndex);
        // Spans inside the kept range are copied so styled pasted text keeps its formatting.
        if (source instanceof Spanned) {
            SpannableString replacement = new SpannableString(result);
            TextUtils.copySpansFrom((Spanned) source, start, endIndex, null, replacement, 0);
            return replacement;
        }
        return result;
    }
}
