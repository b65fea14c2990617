/*
 * Stand-in for the edmodo cropper library's CropImageView, which no registry here serves: only the
 * guidelines setting that the app passes to the crop screen.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
