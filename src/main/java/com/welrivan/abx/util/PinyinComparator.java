package com.welrivan.abx.util;

import java.util.Comparator;

/**
 * Orders section letters A to Z, ignoring case; "#" and anything not starting with a letter go
 * last.
 */
public class PinyinComparator implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        boolean lhsLetter = startsWithLetter(lhs);
        boolean rhsLetter = startsWithLetter(rhs);
        // Letter against non-letter decides first. Within each group the order is
        // case-insensitive, so "#" and "1" compare by character code.
        if (lhsLetter != rhsLetter) {
            return lhsLetter ? -1 : 1;
        }
        return lhs.compareToIgnoreCase(rhs);
    }

    private static boolean startsWithLetter(String s) {
        // An empty string counts as a non-letter and sorts last; a null string throws.
        if (s.length() == 0) {
            return false;
        }
        char c = Character.toUpperCase(s.charAt(0));
        return c >= 'A' && c <= 'Z';
    }
}
