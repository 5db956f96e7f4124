package com.galdatec.eagleeye.utils;

/**
 * The key that a model object's guarded setters ask for; only code holding the object's own key
 * may change those properties.
 */
public final class ModificationKey {
}
