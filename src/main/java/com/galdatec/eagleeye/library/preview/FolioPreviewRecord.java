package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.model.Orientation;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;

/**
 * Availability: Automatically managed by the DiskPreviewCache
 * <p/>
 * Description: A record of preview that holds information about configuration used for caching of
 * an image. Also, it contains the file where the image is cached. This is the entity that is put
 * in database.
 */
@DatabaseTable
public class FolioPreviewRecord {
    @DatabaseField(generatedId = true)
    protected int _id;

    /**
     * Width, height, folioId and orientation together form one unique key, so inserting a second
     * row with the same four values fails. Version is not part of that key.
     */
    @DatabaseField(columnName = "width", uniqueCombo = true)
    protected int width = 0;
    @DatabaseField(columnName = "height", uniqueCombo = true)
    protected int height = 0;
    @DatabaseField(columnName = "folioId", uniqueCombo = true)
    protected String folioId = null;
    @DatabaseField(columnName = "orientation", uniqueCombo = true)
    protected Orientation orientation = null;
    @DatabaseField(columnName = "version")
    protected int version = 0;

    /**
     * The File is stored as a serialized value rather than as a path column.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    protected File cachedImageFile = null;

    /**
     * ORMLite needs a no-argument constructor to build records when it reads rows.
     */
    FolioPreviewRecord() {
    }
}
