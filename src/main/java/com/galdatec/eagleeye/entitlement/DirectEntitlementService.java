/*
 * Declares an empty public class that holds no state and defines no behaviour.
 */
package com.galdatec.eagleeye.entitlement;

public class DirectEntitlementService {
}
