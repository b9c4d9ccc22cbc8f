package com.welrivan.abx.model;

/**
 * A photo chosen in the album grid. Only used as a type: no code reads or fills it.
 */
public class AlbumPhotoModel {
}
