/*
 * A Serializable record of one brand's summary, exposed only through public fields, with no
 * accessors or checks.
 */
package com.welrivan.abx.domain;

import java.io.Serializable;

public class BrandInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    public String BrandId;
    public String BrandLogo;
    public String BrandName;
    public String Word;
    public String GradeName;
    public String PinYin;
    public String English;
}
