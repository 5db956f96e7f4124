package com.galdatec.eagleeye.model;

import com.galdatec.eagleeye.utils.ModificationKey;
import com.j256.ormlite.field.DatabaseField;

/**
 * What folios and their parts share: ids, title, the folder they come from, and whether they are
 * installed and viewable. Those two change only with the object's own ModificationKey.
 */
public abstract class ContentImpl {
    /**
     * The key under which the object is stored: a folio's id, or its folio's id and its own.
     */
    @DatabaseField(id = true, columnName = "localStorageId")
    protected String localStorageId;
    @DatabaseField(columnName = "id")
    protected String id;
    @DatabaseField(columnName = "title")
    protected String title;
    /**
     * The folder (as a URI) that the content is read from.
     */
    @DatabaseField(columnName = "rootUri")
    protected String rootUri;
    @DatabaseField(columnName = "installed")
    protected boolean installed;
    @DatabaseField(columnName = "viewable")
    protected boolean viewable;

    private final ModificationKey modificationKey = new ModificationKey();

    public String getLocalStorageId() {
        return localStorageId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRootUri() {
        return rootUri;
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isViewable() {
        return viewable;
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        checkKey(key);
        this.installed = installed;
    }

    public void setViewable(ModificationKey key, boolean viewable) {
        checkKey(key);
        this.viewable = viewable;
    }

    void checkKey(ModificationKey key) {
        if (key != modificationKey) {
            throw new IllegalArgumentException("Wrong modification key for " + localStorageId);
        }
    }
}
