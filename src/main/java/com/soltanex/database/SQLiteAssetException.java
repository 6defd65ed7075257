package com.soltanex.database;

import android.database.sqlite.SQLiteException;

/**
 * Thrown when a zipped part of the bible database in the assets cannot be read.
 */
public class SQLiteAssetException extends SQLiteException {

    public SQLiteAssetException(String error) {
        super(error);
    }
}
