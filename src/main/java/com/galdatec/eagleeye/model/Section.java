/*
 * Holds only a static PersistenceManager field marked for injection, nothing else.
 */
package com.galdatec.eagleeye.model;

import com.galdatec.eagleeye.persistence.PersistenceManager;

import javax.inject.Inject;

public class Section {
    @Inject
    static PersistenceManager _persistenceManager;
}
