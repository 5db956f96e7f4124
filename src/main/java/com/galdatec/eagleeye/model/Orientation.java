/*
 * The two screen orientations; DeviceUtils maps the device's configuration onto these values.
 */
package com.galdatec.eagleeye.model;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}
