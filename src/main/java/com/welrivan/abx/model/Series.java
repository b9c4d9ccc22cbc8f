/*
 * Plain record of one series: its id, name, descriptive text, cover image, and the brand name and
 * logo it belongs to, all held as strings. Nothing is derived or checked; each getter returns
 * exactly what its setter stored, or null until set.
 */
package com.welrivan.abx.model;

public class Series {

    private String Brand;

    private String BrandLogo;

    private String Id;

    private String CoverImg;

    private String SeriesInfo;

    private String SeriesName;

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getBrandLogo() {
        return BrandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        BrandLogo = brandLogo;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public String getSeriesInfo() {
        return SeriesInfo;
    }

    public void setSeriesInfo(String seriesInfo) {
        SeriesInfo = seriesInfo;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public void setSeriesName(String seriesName) {
        SeriesName = seriesName;
    }
}
