/*
 * Stand-in for the ImagePicker library, which no registry here serves: the app only declares a
 * field of this type.
 */
package com.github.dhaval2404.imagepicker;

public class ImagePicker {
}
