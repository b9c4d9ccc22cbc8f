package com.welrivan.abx.impl;

/**
 * Maps a section letter of the index bar to the list position it scrolls to.
 */
public interface SectionBarIndexer {

	int getPositionForSection(String section);
}
