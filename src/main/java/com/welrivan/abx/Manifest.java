/*
 * Holds a single permission-name constant inside a nested permission class.
 */
package com.welrivan.abx;

public final class Manifest {
  public static final class permission {
    public static final String GETUI_SERVICE_PERMISSION="getui.permission.GetuiService.com.vzo.abx";
  }
}
