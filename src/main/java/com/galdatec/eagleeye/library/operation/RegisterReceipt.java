/*
 * Declares an empty class in the operation package, with no members.
 */
package com.galdatec.eagleeye.library.operation;

public class RegisterReceipt {
}
