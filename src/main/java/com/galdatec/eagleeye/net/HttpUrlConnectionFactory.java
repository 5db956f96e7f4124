/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.galdatec.eagleeye.net;

public class HttpUrlConnectionFactory {
}
