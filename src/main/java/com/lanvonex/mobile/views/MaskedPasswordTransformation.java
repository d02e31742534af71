/*
 * Password display that shows each character of the input as a bullet. It wraps the source text in
 * a CharSequence that reports the source's length and returns the mask character from every charAt
 * call.
 */
package com.lanvonex.mobile.views;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskedPasswordTransformation extends PasswordTransformationMethod {

    private final char maskChar = '\u2022';

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    private class MaskedCharSequence implements CharSequence {

        /**
         * This holds a reference to the source, not a copy, so length() always reflects the
         * source's current length.
         */
        private final CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return source.subSequence(start, end);
        }

        @Override
        public char charAt(int index) {
            return maskChar;
        }
    }
}
