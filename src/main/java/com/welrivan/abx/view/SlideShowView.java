/*
 * Declares a class with no fields or methods.
 */
package com.welrivan.abx.view;

public class SlideShowView {
}
