/*
 * Holds one static DeviceUtils field marked for injection, and no methods.
 */
package com.galdatec.eagleeye.folioview.controller;

import com.galdatec.eagleeye.utils.DeviceUtils;

import javax.inject.Inject;

public class FolioViewUtils {
    @Inject
    static DeviceUtils _deviceUtils;
}
