/*
 * Stand-in for the autoimageslider library's page animations, which no registry here serves.
 */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
