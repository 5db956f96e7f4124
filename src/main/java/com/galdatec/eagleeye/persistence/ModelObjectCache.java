/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.galdatec.eagleeye.persistence;

public class ModelObjectCache {
}
