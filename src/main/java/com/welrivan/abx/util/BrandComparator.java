package com.welrivan.abx.util;

import com.welrivan.abx.model.BrandModel;

import java.util.Comparator;

/**
 * Orders brands by their section letter (PinYin), A to Z; "#" and other non-letters go last.
 */
public class BrandComparator implements Comparator<BrandModel> {

    private final PinyinComparator pinyinComparator = new PinyinComparator();

    @Override
    public int compare(BrandModel lhs, BrandModel rhs) {
        // Only PinYin is compared. Brands with the same letter compare equal, so a stable sort
        // keeps their order.
        return pinyinComparator.compare(lhs.getPinYin(), rhs.getPinYin());
    }
}
