/*
 * Creates and upgrades the app's SQLite database through ORMLite, with one table per class in
 * TABLES, made in array order. On a version change every table is dropped and made anew, so stored
 * rows are lost, not migrated. A failed creation is logged and rethrown unchecked; failed drops
 * are only logged before creation runs.
 */
package com.galdatec.eagleeye.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galdatec.eagleeye.R;
import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;
import com.galdatec.eagleeye.library.preview.FolioPreviewRecord;
import com.galdatec.eagleeye.model.Article;
import com.galdatec.eagleeye.model.Folio;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's database, with the tables of its stored classes, configured from res/raw/ormlite_config.txt
 * (written by ViewerDatabaseConfigUtil).
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
    static final String DATABASE_NAME = "eagleeye.db";
    /**
     * Raising this number makes onUpgrade run on the next open, which wipes every table listed
     * below.
     */
    static final int DATABASE_VERSION = 1;
    static final Class<?>[] TABLES = {FolioPreviewRecord.class, Folio.class, Article.class};

    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true argument makes ORMLite ignore drop errors, so a table that does not
                // exist yet does not stop the rest.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e);
        }
        onCreate(database, connectionSource);
    }
}
