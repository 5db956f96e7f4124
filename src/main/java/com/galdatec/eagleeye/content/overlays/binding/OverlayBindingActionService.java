/*
 * Declares an empty class with no fields, methods or state of its own.
 */
package com.galdatec.eagleeye.content.overlays.binding;

public class OverlayBindingActionService {
}
