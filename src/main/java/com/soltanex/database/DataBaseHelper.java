/*
 * Keeps a bundled Bible text database on the device and stores the user's bookmarks, chapter
 * bookmarks, highlights, notes, playlists, daily verses, verse history and a notification time in
 * extra tables of the same SQLite file. The constructor must run first: on first start it rebuilds
 * the file from six zipped assets and adds the user tables, and in every case it leaves a direct
 * read-write connection in myDataBase. Later calls read and write either through that connection
 * or through the SQLiteOpenHelper connection from getReadableDatabase and getWritableDatabase, and
 * both open the same file. Verse rows are found by book, chapter and verse number, and the verse
 * ID found that way is the key stored in bookmarks. Several writers close the helper connection
 * when they finish, so the next helper call opens it again.
 */
package com.soltanex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;
import android.widget.Toast;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Shared middleware instance from GetInstance; the only use here is setting its database
     * version to 0 after the file has been rebuilt.
     */
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
    private static final String KEY_ID = "id";
    /**
     * Column that holds the verse ID in bookmark rows and the note text in notes rows;
     * getBookMarks reads it back as an ID to look up the verse.
     */
    private static final String KEY_NAME = "column3";
    /**
     * Status column of bookmark and notes rows; in bookmarks "1" means bookmarked and "0" means
     * removed, and in notes it holds the date string set when the note is saved.
     */
    private static final String KEY_PH_NO = "status";
    /**
     * Set by addplaylist to the display name of the entry being added, and read only within that
     * call.
     */
    String bookName;
    private static final String NAME_BOOK_CHAPTER = "bookchapter";
    private static final String NAME_VERSE = "verse";
    private static final String NAME_STATUS = "status";
    /**
     * Same column name as NAME_BOOK; the highlight code uses BOOK_NO and the chapter bookmark,
     * playlist and daily verse code uses NAME_BOOK.
     */
    private static final String BOOK_NO = "Book";//book no column
    private static final String CHAP_NO = "Chapter";
    private static final String NAME_BOOK = "Book";
    private static final String NAME_CHAPTER = "chapter";
    private static final String DATE = "date";
    private static final String TABLELOCALNOTIFICATION = "localnotification";
    private static final String TIME = "time";
    /**
     * Verse column of the highlight table; the verse table itself keeps the verse number in a
     * column called Version.
     */
    private static final String VERSE_NO = "Verse";
    private static final String NAME_SPEECH = "speech";
    private static final String HIGHLIGHT = "high_light";

    private static final String NAME_USER = "Name";
    private static final String NAME_LIST = "NameList";
    private static final String TABLE_NOTES = "notes";
    private static final String TABLE_CHAPTER_BOOKMARK = "chapterBookmark";
    private static final String TABLE_HIGHLIGHT = "highlight";
    private static final String TABLE_BOOKMARK = "bookmark";
    private static final String TABLE_PLAYLIST = "playlist";
    private static final String TABLE_PLAYLIST1 = "playlist1";
    private static final String TABLE_DAILYVERSE = "dailyverse";
    private static final String TABLE_VERSE_HISTORY = "versehistory";
    private static final String KEY_DATE = "Date";
    /**
     * Shared between getBookMarks and getdate, each of which overwrites it with a descending id
     * order before it queries.
     */
    String sortOrder;


    /**
     * checkdatabase and opendatabase look here, and copydatabase writes here:
     * getApplicationInfo().dataDir plus "/databases", set in the constructor.
     */
    private String DB_PATH = "/data/data/com.soltanex.englishrsvbible/databases/";
    /**
     * Number of asset archives that copydatabase joins; the file is rebuilt from dbZipname
     * followed by 1 up to this count and ".zip".
     */
    private int dbZipcount = 6;
    /**
     * Asset path prefix of the archives, relative to the assets folder.
     */
    private String dbZipname = "databases/rsvbible";
    /**
     * Used both as the helper's database name and as the file name under DB_PATH, so the helper
     * and myDataBase open the same file; copydatabase writes the same name as a literal, so the
     * two must change together.
     */
    private static String DB_NAME = "rsv.sqlite";
    private Context mycontext;

    /**
     * Last note id found by getNotesID, or null when that call found no note.
     */
    public String strItem;
    /**
     * Connection opened directly on the database file, separate from the one SQLiteOpenHelper
     * manages. getUserpoit assigns it anew, so after that call it refers to a newly opened
     * connection.
     */
    public SQLiteDatabase myDataBase;

    /**
     * Building the helper may copy several megabytes and throws Error when the copy fails, so
     * construction is not cheap and can end the calling thread.
     */
    public DataBaseHelper(Context context) throws IOException {
        // Helper version 2; when the file's stored version is lower, the next getReadableDatabase
        // or getWritableDatabase call runs onUpgrade.
        super(context, DB_NAME, null, 2);
        this.mycontext = context;
        // Replaces the fixed default path with the real data folder of the installed package, so
        // checkdatabase, opendatabase and copydatabase agree with where SQLiteOpenHelper keeps its
        // databases.
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        // An existing file is opened as it is. Only a missing file is rebuilt from the assets, and
        // the middleware database version is then set to 0 and the user tables are added.
        if (checkdatabase()) {
            opendatabase();
        } else {
            System.out.println("Database doesn't exist");
            createdatabase();
            middleware.setDBVersion(mycontext, 0);
            initdatabase();
        }
    }

    /**
     * check that whether database exists in application package path or not .
     */
    private boolean checkdatabase() {
        // Only the presence of the file is tested, not its size or content, so any file already at
        // that path counts as an existing database.
        boolean checkdb = false;
        try {
            String myPath = DB_PATH + DB_NAME;
            File dbfile = new File(myPath);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            System.out.println("Database doesn't exist");
        }
        return checkdb;
    }

    /**
     * Copies the zipped database parts from the assets into the application's
     * database folder as one file.
     */
    private void copydatabase() throws IOException {
        // The databases folder may not exist yet on a fresh install, and FileOutputStream cannot
        // create missing folders, so it is made here first.
        File databaseDirectory = new File(this.mycontext.getApplicationInfo().dataDir + "/databases");
        File databaseDirectoryh = new File(databaseDirectory + "/");
        if (!databaseDirectoryh.exists()) {
            databaseDirectoryh.mkdir();
        }


        // The file is opened once and all parts are appended to it in archive order, so archive 1
        // must hold the start of the database and archive 6 its end.
        String outFileName = (this.mycontext.getApplicationInfo().dataDir + "/databases") + "/rsv.sqlite";
        OutputStream localDatabaseStream = new FileOutputStream(outFileName);
        InputStream originalDatabaseStream = null;
        // Each archive holds one piece of the same file; for example, with a count of 6 the loop
        // reads the first entry of archives 1 to 6 and appends them in that order.
        for (int i = 1; i <= dbZipcount; i++) {
            // The loop variable is appended directly after the prefix, so the first archive opened
            // is the prefix followed by "1.zip".
            originalDatabaseStream = this.mycontext.getAssets().open(dbZipname + i + ".zip");
            // Only the first entry of each archive is read; any further entries in an archive are
            // ignored.
            ZipInputStream cursor = this.getFileFromZip(originalDatabaseStream);
            if (cursor == null) {
                throw new SQLiteAssetException("Archive is missing a SQLite database file");
            }

            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the current zip entry, which ends the loop for this
            // part and moves on to the next archive.
            while ((length = cursor.read(buffer)) > 0) {
                localDatabaseStream.write(buffer, 0, length);
            }
            // Closing the zip stream also closes the asset stream it wraps, which frees each
            // archive before the next one is opened.
            cursor.close();
        }
        localDatabaseStream.flush();
        localDatabaseStream.close();
        // The local variable still refers to the asset stream of the last archive opened in the
        // loop.
        originalDatabaseStream.close();
        Log.w("TAG", "database copy complete");
    }

    /**
     * Returns the zip stream positioned at its first entry, so reads from it yield that entry's
     * bytes; returns null when the archive has no entries.
     */
    private ZipInputStream getFileFromZip(InputStream zipFileStream) throws FileNotFoundException,
            IOException {
        ZipInputStream zis = new ZipInputStream(zipFileStream);
        ZipEntry ze;

        if ((ze = zis.getNextEntry()) != null) {
            Log.w("TAG", "extracting file: '" + ze.getName() + "'...");
            return zis;
        }
        return null;
    }

    //Select all bookmarks
    public List<Cursor> getBookMarks() {

        // Returned unchanged, as an empty list, when no bookmark has status "1" or when any query
        // throws.
        List<Cursor> list = new ArrayList<Cursor>();
        SQLiteDatabase db;
        try {
            db = myDataBase;
            SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
            // The constant "0 _id" column supplies the _id column that Android cursor adapters
            // require, with the value 0 on every row; the same trick is used by most queries
            // below.
            String[] projection = new String[]{"0 _id", KEY_NAME,
                    KEY_PH_NO, KEY_ID};

            // Newest bookmarks first, assuming ids grow with each insert.
            sortOrder = KEY_ID + "  DESC";

            sqLiteQueryBuilder.setTables(TABLE_BOOKMARK);
            // Only bookmarks with status "1" are listed; removed bookmarks keep their row with
            // status "0" so that setBookMark can toggle them back.
            Cursor c = sqLiteQueryBuilder.query(db, projection, "status='1'",
                    null, null, null, sortOrder);
            if (c != null) {
                String items = "";
                List<Cursor> cursors = new ArrayList<Cursor>();
                c.moveToFirst();
                // Each bookmark row yields one verse cursor, so the list comes back in the same
                // newest-first order as the bookmarks.
                if (c.getCount() >= 1) {

                    do {
                        items = items
                                + c
                                .getString(c
                                        .getColumnIndex(KEY_NAME)) + ",";

                        String value = c.getString(c
                                .getColumnIndex(KEY_NAME));
                        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
                        String[] queryDb = new String[]{"0 _id", "Version", "Book",
                                "Chapter", "rsv"};
                        queryBuilder.setTables("rsvbible");

                        // The stored column3 value is the verse ID written by setBookMark, so this
                        // selects that one verse; for example a column3 of 1234 gives " ID =
                        // 1234".
                        String selection = " ID = " + value;
                        Cursor verseCursor = queryBuilder.query(db, queryDb, ""
                                + selection, null, null, null, null);

                        // The verse cursors are left open and handed to the caller, who must close
                        // them.
                        cursors.add(verseCursor);
                    } while (c.moveToNext());
                    return cursors;
                }
            }
        } catch (Exception e) {
            Log.d("setBookMark", e.toString());
        }
        // Reached only when nothing was returned from inside the loop, that is with no active
        // bookmarks or after an exception.
        return list;
    }

    /**
     * Fetches one verse by its ID, positioned on its row; the cursor is empty when no verse has
     * that ID, and null comes back only when the query throws.
     */
    public Cursor getBible(int id) {
        try {
            SQLiteDatabase db = myDataBase;
            SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
            String[] queryDb = new String[]{"0 _id", "Version", "Book", "Chapter", "rsv"};
            // Uses the same ID that getRowId returns and that bookmarks store in column3.
            String strQuery = "ID=" + id;
            sqLiteQueryBuilder.setTables("rsvbible");
            Cursor c = sqLiteQueryBuilder.query(db, queryDb, strQuery, null,
                    null, null, "ID asc");
            c.moveToFirst();
            return c;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the verses of one chapter, or one verse when versionNo is a verse number; -1 means
     * every verse of the chapter.
     */
    public Cursor getBible(int Book_No, int chapno, int versionNo) {
        try {
            SQLiteDatabase db = myDataBase;
            SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
            String strQuery = "";
            // The query runs inside a transaction that is committed before the cursor is returned;
            // an exception in between leaves the transaction open and returns null.
            db.beginTransaction();
            String[] queryDb = new String[]{"0 _id", "Version", "Book", "Chapter", "rsv"};
            strQuery = "Book=" + Book_No + " AND Chapter=" + chapno;
            // For example, getBible(1, 3, -1) selects "Book=1 AND Chapter=3", and getBible(1, 3,
            // 16) adds " AND Version=16", the column that holds the verse number.
            if (versionNo != -1) {
                strQuery = "Book=" + Book_No + " AND Chapter=" + chapno
                        + " AND Version=" + versionNo;
            }
            sqLiteQueryBuilder.setTables("rsvbible");

            Cursor c = sqLiteQueryBuilder.query(db, queryDb, strQuery, null,
                    null, null, "ID asc");

            // The cursor is handed back already moved to its first row, so callers read the first
            // verse without moving it.
            c.moveToFirst();
            db.setTransactionSuccessful();
            db.endTransaction();
            return c;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Searches the verses for the given text, optionally limited to a book
     * and a chapter (-1 means no limit).
     */
    public Cursor getBible(int Book_No, int chapno, String indexman) {
        // Each filter is added only when given; with no book, no chapter and a search text of one
        // character or less the selection stays empty, and SQLiteQueryBuilder then adds no WHERE
        // clause, so every verse comes back.
        try {
            SQLiteDatabase db = myDataBase;
            SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
            String[] queryDb = new String[]{"0 _id", "Version", "Book", "Chapter", "rsv"};
            String strQuery = "";
            String[] selectionArgs = null;
            if (Book_No != -1) {
                strQuery = "Book=" + Book_No;
            }
            if (chapno != -1) {
                // The joiner is added only when an earlier part exists; for example, book 43 and
                // chapter 3 give "Book=43 AND Chapter=3".
                if (strQuery.length() > 1) {
                    strQuery = strQuery + " AND ";
                }
                strQuery = strQuery + "Chapter=" + chapno;
            }
            // A search text of a single character is ignored; a null text throws here and the
            // method returns null.
            if (indexman.length() > 1) {
                strQuery = (strQuery.length() > 1 ? strQuery + " AND " : strQuery) + "rsv like ?";
                // The text is bound as an argument, so it is never parsed as SQL, though any % or
                // _ it contains still act as LIKE wildcards; for example "love" matches any verse
                // containing "love".
                selectionArgs = new String[]{"%" + indexman + "%"};
            }
            Log.d("strQuery=", strQuery);
            sqLiteQueryBuilder.setTables("rsvbible");

            Cursor c = sqLiteQueryBuilder.query(db, queryDb, strQuery, selectionArgs,
                    null, null, "ID asc");

            c.moveToFirst();
            // The exception branch is empty, so any failure, including a null search text, returns
            // null with nothing logged.
            return c;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Looks up a daily verse row by id; LIKE without wildcards matches the id's text exactly, so 7
     * finds only the row whose id is 7.
     */
    public Cursor getBibleDailyVerse(int id) {
        try {
            SQLiteDatabase db = myDataBase;
            Cursor c = db.rawQuery("SELECT * FROM dailyverse where id like '" + id + "' ", null);
            c.moveToFirst();
            return c;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same selection as the three-argument getBible, but the text column is listed twice, so it
     * can be read at index 1 as well as at index 5.
     */
    public Cursor getBibleSelect(int Book_No, int chapno, int versionNo) {
        try {
            SQLiteDatabase db = myDataBase;
            SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
            String[] queryDb = new String[]{"0 _id", "rsv", "Version", "Book", "Chapter", "rsv"};
            String strQuery = "Book=" + Book_No + " AND Chapter=" + chapno;
            if (versionNo != -1) {
                strQuery = "Book=" + Book_No + " AND Chapter=" + chapno
                        + " AND Version=" + versionNo;
            }
            sqLiteQueryBuilder.setTables("rsvbible");
            Cursor c = sqLiteQueryBuilder.query(db, queryDb, strQuery, null,
                    null, null, "ID asc");
            // Positioned on the first row; null comes back only when the query throws.
            c.moveToFirst();
            return c;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds the Date column to the bookmark table; once the column exists the ALTER fails, and that
     * failure is dropped without a log, so the call can be repeated.
     */
    public void CreateBookmarkTB() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("ALTER TABLE bookmark ADD COLUMN Date TEXT ");
            Log.d("CreateBookmarkTB","BMS");
        }catch (Exception w){

        }
    }

    /**
     * Lists every note by id ascending; column3 holds the note text and status the date string
     * stored with it.
     */
    public Cursor getNotes() {
        try {
            SQLiteDatabase db = myDataBase;
            SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
            String[] projection = new String[]{"0 _id", KEY_NAME,
                    KEY_PH_NO, KEY_ID};

            sqLiteQueryBuilder.setTables(TABLE_NOTES);
            Cursor c = sqLiteQueryBuilder
                    .query(db, projection, null, null, null, null, KEY_ID
                            + " asc");
            c.moveToFirst();
            return c;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same active bookmarks as getBookMarks, newest first, but returns the bookmark rows
     * themselves with their Date column instead of the verse text.
     */
    public Cursor getdate() {
        try {
            SQLiteDatabase db = myDataBase;
            SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
            String[] projection = new String[]{"0 _id", KEY_NAME,
                    KEY_PH_NO, KEY_ID, KEY_DATE};
            sortOrder = KEY_ID + " DESC";
            sqLiteQueryBuilder.setTables(TABLE_BOOKMARK);
            Cursor c = sqLiteQueryBuilder.query(db, projection, "status='1'",
                    null, null, null, sortOrder);
            c.moveToFirst();
            return c;
        } catch (Exception e) {
            Log.d("setBookMark", e.toString());
            return null;
        }
    }

    /**
     * Always returns null after writing a debug log line.
     */
    public List<Cursor> Show() {
        Log.d("dbValues", "NUlllll");
        return null;
    }

    /**
     * list the ids of the playlist entries whose status is 0 or 1.
     *
     * @return : return null when the query fails.
     */
    public List<String> getSelectedItems() {

        // Returned with the ids of the playlist1 entries whose status lies between "0" and "1"
        // compared as text, which for stored values "0" and "1" means both; null comes back after
        // a failure.
        ArrayList<String> items = null;
        Cursor c = null;
        try {
            items = new ArrayList<String>();
            SQLiteDatabase db = null;
            db = myDataBase;
            // The bounds are quoted, so the comparison is between texts, matching how addplaylist
            // stores the status.
            c = db.rawQuery("SELECT * FROM " + TABLE_PLAYLIST1 + " WHERE "
                    + KEY_PH_NO + " BETWEEN '0' AND '" + 1 + "'", null);

            if (c.moveToFirst()) {
                do {
                    // Column 0 is the id, the first column in the playlist1 layout that
                    // initdatabase creates.
                    items.add(c.getString(0));

                } while (c.moveToNext());
            }
            return items;
        } catch (Exception e) {
            Log.d("selected words", e.toString());
        } finally {
            c.close();
        }
        return null;

    }

    /**
     * Returns the names (column 1) of the playlist1 entries whose status is "0", in table order.
     */
    public List<String> getStatusName() {

        ArrayList<String> items = null;
        Cursor c = null;
        try {
            items = new ArrayList<String>();
            SQLiteDatabase db = null;
            db = myDataBase;
            // LIKE without wildcards compares the status text with "0", so only entries stored
            // with status 0 match.
            c = db.rawQuery("SELECT * FROM " + TABLE_PLAYLIST1 + " where "
                    + NAME_STATUS + " like '" + 0 + "'", null);

            mycontext.getResources().getStringArray(R.array.Book);

            if (c.moveToFirst()) {
                do {

                    items.add(c.getString(1));

                } while (c.moveToNext());
            }
            return items;
        } catch (Exception e) {
            Log.d("selected words", e.toString());
        } finally {
            c.close();
        }
        return null;
    }

    /**
     * Returns the names (column 1) of every playlist1 entry whose status text is "0" or "1", in
     * table order.
     */
    public List<String> getplaylist() {

        Cursor c = null;
        try {
            ArrayList<String> items = null;
            items = new ArrayList<String>();
            SQLiteDatabase db = null;
            db = myDataBase;
            c = db.rawQuery("SELECT * FROM " + TABLE_PLAYLIST1 + " WHERE "
                    + NAME_STATUS + " BETWEEN '0' AND '" + 1 + "'", null);

            if (c.moveToFirst()) {
                do {
                    items.add(c.getString(1));

                } while (c.moveToNext());
            }
            return items;
        } catch (Exception e) {
            Log.d("selected words", e.toString());
        } finally {
            c.close();
        }
        return null;

    }

    /**
     * Returns the ids (column 0) of the playlist1 entries with status "0", in the same order as
     * getStatusName, so the two lists can be paired index by index.
     */
    public List<String> getStatusId() {

        Cursor c = null;
        try {

            ArrayList<String> items = null;
            items = new ArrayList<String>();
            SQLiteDatabase db = null;
            db = myDataBase;
            c = db.rawQuery("SELECT * FROM " + TABLE_PLAYLIST1 + " "
                    + "where " + NAME_STATUS + " like '" + 0 + "'", null);
            if (c.moveToFirst()) {
                do {

                    items.add(c.getString(0));
                } while (c.moveToNext());
            }
            return items;
        } catch (Exception e) {
            Log.d("selected words", e.toString());
        } finally {
            c.close();
        }
        return null;
    }

    /**
     * This function helps to open database from the database path and all the
     * data is manipulated by sqlLiteOpenHelper class functions using name of
     * SqLite database.
     *
     * @throws SQLException
     */
    public void opendatabase() throws SQLException {
        // Any failure to open is dropped, so myDataBase keeps its previous value; on first use it
        // stays null, and later queries through it fail inside their own try blocks or throw to
        // the caller.
        try {

            String myPath = DB_PATH + DB_NAME;
            // This connection bypasses SQLiteOpenHelper, so no version check or onUpgrade runs
            // when it opens.
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
        }
    }

    /**
     * This function helps to close the database where
     * <p>
     * *it calls close function of SqLiteOpenHelper class .
     */
    @Override
    public synchronized void close() {
        // The helper's connection is closed first, then the direct one; both can be reopened
        // later, by a helper getter or by opendatabase.
        try {
            super.close();
            if (myDataBase != null)
                myDataBase.close();
        } catch (Exception e) {
        }
    }

    /**
     * this function helps to create database in the application package so that
     * it can read and write data directly
     *
     * @throws Error : when the database could not be copied.
     */
    public void createdatabase() throws IOException {
        //If database not exists copy it from the assets
        boolean mDataBaseExist = checkdatabase();
        // The existence check is repeated here, so calling this when the file is already present
        // does nothing.
        if (!mDataBaseExist) {
            // Opening through the helper creates the databases folder and an empty file; closing
            // it right away keeps the helper's connection off the file that copydatabase then
            // truncates and rewrites.
            this.getReadableDatabase();
            this.close();
            try {
                //Copy the database from assests
                copydatabase();

                // After the copy myDataBase is opened on the new file, so the constructor can go
                // on to initdatabase and later callers can use it.
                opendatabase();

            } catch (IOException e) {
                // An IOException from any part surfaces as an Error, which the constructor does
                // not catch. The partly written file is deleted so that the next start copies again.
                new File(DB_PATH + DB_NAME).delete();
                throw new Error("Error copying database");

            }

        }

    }

    /**
     * this function helps to get the distinct chapters of the particular book of bible .
     *
     * @return : return cursor if data fetch successfully otherwise return null .
     */
    public Cursor getChapter(int Book_No) {
        // Lists the chapter numbers of one book, one row per chapter thanks to setDistinct, since
        // the constant _id column is the same on every row.
        Cursor c = null;
        SQLiteDatabase db = null;
        SQLiteQueryBuilder sqLiteQueryBuilder = null;
        try {
            db = myDataBase;
            sqLiteQueryBuilder = new SQLiteQueryBuilder();
            sqLiteQueryBuilder.setDistinct(true);
            String[] projection = new String[]{"0 _id", "Chapter"};

            // The book number is written into the selection as a bare integer; for example book 19
            // gives "Book=19".
            String selection = BOOK_NO + "=" + Book_No;

            sqLiteQueryBuilder.setTables("rsvbible");
            c = sqLiteQueryBuilder.query(db, projection, selection, null, null,
                    null, "ID asc");
            c.moveToFirst();
            return c;
        } catch (Exception e) {
            Log.e("getchapter", e.toString());
        } finally {
            c.close();
        }
        return null;
    }

    /**
     * Saves a chapter bookmark unless the chapter is already bookmarked.
     *
     * @param bookId    : book number
     * @param chapterid : chapter number
     * @return : return the row number when data inserted successfully
     * otherwise return -1
     */
    public long setChapter(String bookId, String chapterid) {
        // Stays -1 when the chapter is already bookmarked, when either argument is not a whole
        // number, or when the insert fails; otherwise it holds the new row id.
        long values = -1;
        try {
            int rowNo = Integer.parseInt(bookId);
            int chapterNo = Integer.parseInt(chapterid);

            // getBookmarkChapterStatus matches the book as a substring and returns only the last
            // matching row, so the exact comparison below is what decides whether this chapter is
            // already saved.
            String bookStatus = getBookmarkChapterStatus(rowNo, chapterNo);
            if (bookStatus != null) {
                try {

                    String[] bookArray = bookStatus.split("~");
                    int id = Integer.parseInt(bookArray[0]);
                    int chapter = Integer.parseInt(bookArray[1]);
                    // For example, saving book 1 chapter 3 when the last match is "11~3" compares
                    // 1 with 11, finds no duplicate and goes on to insert.
                    if (rowNo == id && chapterNo == chapter) {
                        //already available
                        return -1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            SQLiteDatabase db = myDataBase;
            ContentValues cVals = new ContentValues();
            cVals.put(NAME_BOOK, bookId);
            cVals.put(NAME_CHAPTER, chapterid);
            // The date column is filled with "1" rather than a real date, and
            // deleteBookMarkChapter must be given that same value to remove the row.
            cVals.put(DATE, "1");

            values = db.insert(TABLE_CHAPTER_BOOKMARK, null, cVals);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return values;
    }

    /**
     * Saves a chapter bookmark unless the chapter is already bookmarked.
     *
     * @param rowNo     : book number
     * @param chapterNo : chapter number
     * @return : message for the user, or null when saving failed
     */
    public String setChpaterBookmark(int rowNo, int chapterNo, int date) {
        // Works like setChapter, but writes through the helper connection and answers with a
        // message for the user instead of a row id; the date argument is not read.
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            Calendar c = Calendar.getInstance();
            // The pattern ends with a space and uses month names of the default locale, so the
            // stored and compared text includes that trailing space.
            SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy ");
            String formatDate = df.format(c.getTime());

            String bookStatus = getBookmarkChapterStatus(rowNo, chapterNo);
            if (bookStatus != null) {
                try {

                    String[] bookArray = bookStatus.split("~");
                    int id = Integer.parseInt(bookArray[0]);
                    int chapter = Integer.parseInt(bookArray[1]);
                    if (rowNo == id && chapterNo == chapter) {
                        //already available
                        return "Already Available in Bookmark";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ContentValues cVals = new ContentValues();
            // The values are quoted into the SQL text, and the row must match book, chapter,
            // status "0" and today's formatted date all at once.
            String select = "select * from chapterBookmark where Book='"
                    + rowNo + "'and chapter='" + chapterNo
                    + "'and status='" + 0 + "'and date='" + formatDate + "'";

            Cursor cursor = db.rawQuery(select, null);

            // Inserts when the lookup finds zero rows or more than one row; only exactly one match
            // skips the insert.
            if (cursor.getCount() != 1) {
                cVals.put(NAME_BOOK, rowNo);
                cVals.put(NAME_CHAPTER, chapterNo);
                cVals.put(NAME_STATUS, "0");
                cVals.put(DATE, "1");
                db.insert(TABLE_CHAPTER_BOOKMARK, null, cVals);
                db.close();
            }
            // The same message is returned whether or not a row was inserted.
            return "Added to Bookmark";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The helper connection is closed in every case, including the early return for an
            // existing bookmark, so the next helper call reopens it.
            db.close();
        }
    }

    /**
     * Adds, re-adds or removes the bookmark of a verse.
     *
     * @param bookId    : book number
     * @param chapterId : chapter number
     * @param verseId   : verse number
     * @param status    : 0 only adds, any other value toggles an existing bookmark
     * @return : message for the user, empty when the verse was not found
     */
    public String setBookMark(int bookId, int chapterId, int verseId, int status) {
        // A verse number of -1 means no verse was chosen, and the empty answer tells the caller
        // that nothing changed.
        if (verseId == -1) {
            return "";
        }
        try {
            String indexman = "";

            // Turns the book, chapter and verse numbers into the verse table ID, which is the key
            // a bookmark row stores in column3.
            indexman = getRowId(bookId, chapterId, verseId) + "";
            if (indexman.trim().equals("-1")) {
                return "";
            }
            SQLiteDatabase db = myDataBase;
            SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
            String[] projection = new String[]{"0 _id", KEY_NAME,
                    KEY_PH_NO, KEY_ID, KEY_DATE};
            // The verse ID is quoted and compared with column3, so at most one bookmark row per
            // verse is expected.
            String selection = KEY_NAME + "=" + "'" + indexman + "'";
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy ");
            String formatDate = df.format(c.getTime());

            sqLiteQueryBuilder.setTables(TABLE_BOOKMARK);
            // Sorted by id ascending, so when several rows share the verse only the oldest one is
            // read and changed.
            Cursor cursor = sqLiteQueryBuilder.query(db, projection, selection,
                    null, null, null, KEY_ID + "  asc");
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() >= 1) {

                    // Toggle rule, traced for verse ID 1234: with no row, any status inserts it as
                    // "1" and answers "Added"; with status "1" already, a status argument of 0
                    // answers "Already Available", while any other value sets it to "0" and
                    // answers "Removed"; a row at "0" is set back to "1".
                    if (cursor.getString(
                            cursor.getColumnIndex(KEY_PH_NO)).equals("1")) {
                        if (status == 0) {
                            return "Already Available in Bookmark";
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("column3", indexman);
                            values.put("status", "0");
                            values.put(KEY_DATE, formatDate);
                            // Updates by the row's own id, which keeps the verse key in column3
                            // and stamps the row with today's date.
                            db.update(
                                    TABLE_BOOKMARK,
                                    values,
                                    KEY_ID + " = ?",
                                    new String[]{String.valueOf(cursor.getString(cursor
                                            .getColumnIndex(KEY_ID)))});

                            return "Removed from Bookmark";
                        }
                    } else {
                        //   add Bookmark
                        ContentValues values = new ContentValues();
                        values.put("column3", indexman);
                        values.put("status", "1");
                        values.put(KEY_DATE, formatDate);
                        db.update(TABLE_BOOKMARK,
                                values,
                                KEY_ID + " = ?",
                                new String[]{String.valueOf(cursor.getString(cursor
                                        .getColumnIndex(KEY_ID)))});
                        return "Added to Bookmark";
                    }
                } else {
                    ContentValues values = new ContentValues();
                    values.put("column3", indexman);
                    values.put("status", "1");
                    values.put(KEY_DATE, formatDate);
                    // A first bookmark for this verse is inserted as a new row already marked
                    // active.
                    db.insert(TABLE_BOOKMARK, null, values);
                    return "Added to bookmark";
                }

            } else {
                ContentValues values = new ContentValues();
                values.put("column3", indexman);
                values.put("status", "1");
                values.put(KEY_DATE, formatDate);
                db.insert(TABLE_BOOKMARK, null, values);
                return "Added to bookmark";
            }
        } catch (Exception e) {
            // Any failure, including a null status on the found row, answers with the empty
            // string, the same answer used for a verse that was not found.
            Log.e("setBookMark Exception", e.toString());
            return "";
        }

    }

    /**
     * Returns "book~chapter" of the last matching chapter bookmark, or null.
     */
    public String getBookmarkChapterStatus(int Book_No, int chapno) {
        // Stays null when no chapter bookmark matches or the query fails.
        Cursor c = null;
        String bookDetails = null;
        String serilizeDetails = null;
        try {
            SQLiteDatabase db = myDataBase;
            // The book is matched with LIKE '%n%', so book 1 also matches books 10 to 19, 21 and
            // so on; the chapter must be equal.
            String strQuery = "SELECT * FROM chapterBookmark where Book"
                    + " like '%" + Book_No + "%'and chapter=" + chapno;
            c = db.rawQuery(strQuery, null);
            mycontext.getResources().getStringArray(R.array.Book);
            // Every matching row overwrites the result, so only the last one, in table order, is
            // returned.
            if (c.moveToFirst()) {
                do {
                    serilizeDetails = c.getString(1);
                    // Built from column 1 (Book) and column 2 (chapter), so a row for book 5
                    // chapter 3 gives "5~3", which setChapter and setChpaterBookmark split on "~".
                    bookDetails = serilizeDetails + "~" + c.getString(2);
                } while (c.moveToNext());
            }
        } catch (Exception s) {
            s.printStackTrace();
        }

        return bookDetails;
    }

    /**
     * getRowId, the row number which contain that bookmark
     *
     * @param bookId    : id of the book.
     * @param chapterid : chapter number
     * @param verseid   : id of the verse
     * @return : rowid (row number of the verse selected)
     */
    public int getRowId(int bookId, int chapterid, int verseid) {
        // A verse number of -1 returns -1 at once, the same value used for "not found" and for
        // errors.
        if (verseid == -1) {
            return -1;
        }

        int rowId = -1;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = myDataBase;
            SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
            // The verse table keeps the verse number in its Version column, so chapter 3 verse 16
            // of book 43 selects "Book=43 AND Chapter=3 AND Version=16".
            String selection = "Book=" + bookId + " AND Chapter="
                    + chapterid + " AND Version=" + verseid;
            String[] projection = new String[]{"0 _id", "ID"};
            sqLiteQueryBuilder.setTables("rsvbible");
            cursor = sqLiteQueryBuilder.query(db, projection, selection, null,
                    null, null, "ID asc");

            cursor.moveToFirst();
            if (cursor.getCount() >= 1) {
                // When several rows match, the lowest ID is taken, because the rows are sorted by
                // ID ascending.
                rowId = cursor.getInt(cursor.getColumnIndex("ID"));
            }

            return rowId;
        } catch (Exception e) {
            return -1;
        }

    }

    /**
     * Same lookup as getRowId, but returns the ID as text, with "" when no verse matches; it is
     * synchronized on this helper, so two such calls on one instance never overlap.
     */
    public synchronized String getBookId(int Book_No, int chapno, int verseNo) throws SQLiteException {
        Cursor cursor = null;
        String bookName = "";


        try {
            // The numbers are compared as quoted texts; SQLite converts them to the column's type
            // before comparing, so '43' still matches a stored 43.
            cursor = myDataBase.rawQuery("select ID from rsvbible where Book = '" + Book_No + "' and Chapter = '" + chapno + "' and Version ='" + verseNo + "'", null);
            if (cursor.moveToFirst()) {
                do {
                    // Keeps the ID of the last matching row when more than one verse matches.
                    bookName = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }

        return bookName;

    }

    /**
     * Maps each distinct notes status to the notes text stored with it.
     */
    public HashMap<String, List<String>> getNotesDetail() {

        // Keyed by the status text, which setNotes and setOwnNotes set to the save date, so notes
        // saved on the same day end up in one list.
        HashMap<String, List<String>> mTableNames = new HashMap<String, List<String>>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {

            // Runs on the helper connection, unlike getchildId, which builds the same grouping of
            // ids through myDataBase.
            db = getReadableDatabase();
            cursor = db.rawQuery("SELECT DISTINCT status FROM notes", null);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    String strItem = "";
                    if (cursor.getColumnCount() > 0) {
                        strItem = cursor.getString(0);
                    }
                    // A second query per group collects the note texts that share this status, in
                    // table order.
                    Cursor c = db.rawQuery("SELECT column3 FROM notes WHERE status =?",
                            new String[]{String.valueOf(strItem)});
                    List<String> itemName = new ArrayList<String>(c.getCount());
                    if (c.getCount() > 0 && c.moveToFirst()) {
                        do {
                            itemName.add(c.getString(0));
                        } while (c.moveToNext());
                    }
                    // A null status becomes a null key, with its notes gathered by the second
                    // query into the list under that key.
                    mTableNames.put(strItem, itemName);
                } while (cursor.moveToNext());
            }
            return mTableNames;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Opens a fresh read-write connection on the database file and stores it in myDataBase before
     * querying, then returns the playlist rows with this playlist id, positioned on the first row.
     */
    public Cursor getUserpoit(int id) {


        myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                SQLiteDatabase.OPEN_READWRITE);

        Cursor c = myDataBase.rawQuery(
                "SELECT * FROM playlist WHERE id=" + id, null);
        if (c != null)
            c.moveToFirst();


        return c;
    }

    public String getNotesID(String id) {
        SQLiteDatabase db;
        db = getWritableDatabase();
        // Cleared first, so the field and the return value are null when no note has the given
        // text.
        strItem = null;

        // The text is bound as an argument and compared with =, so only a note with exactly this
        // text matches.
        Cursor notesId = db.rawQuery("select id from notes where column3=?",
                new String[]{String.valueOf(id)});
        {

            List<String> items = null;
            items = new ArrayList<String>(notesId.getCount());
            if (notesId.getCount() > 0) {
                if (notesId.moveToFirst()) {
                    do {
                        // Every match overwrites the field, so the id of the last matching note is
                        // returned.
                        strItem = notesId.getString(0);
                        items.add(strItem);
                    } while (notesId.moveToNext());
                }
            }
        }
        return strItem;

    }

    public String setHighlight(final String bookid, String chapter, String verse,
                               final String multipleIndexs) {
        SQLiteDatabase db = null;
        try {
            // Also used for getBookmarkChapterStatus's lookup below, whose parsed parts are not
            // kept; a non-numeric book or chapter throws there and the method returns null.
            db = this.getWritableDatabase();
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy ");
            String formatDate = df.format(c.getTime());

            String bookStatus = getBookmarkChapterStatus(Integer.parseInt(bookid), Integer.parseInt(chapter));
            if (bookStatus != null) {
                try {

                    String[] bookArray = bookStatus.split("~");
                    Integer.parseInt(bookArray[0]);
                    Integer.parseInt(bookArray[1]);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ContentValues cVals = new ContentValues();
            // A highlight is identified by book, chapter, verse and the high_light value together,
            // all bound as arguments.
            String select = "select * from highlight where Book=? and Chapter=?"
                    + " and Verse=? and high_light=?";

            Cursor cursor = db.rawQuery(select, new String[]{String.valueOf(bookid),
                    String.valueOf(chapter), String.valueOf(verse), String.valueOf(multipleIndexs)});

            // Inserts unless exactly one row with all four values exists, so the same verse can
            // hold several rows with different high_light values.
            if (cursor.getCount() != 1) {
                cVals.put(BOOK_NO, bookid);
                cVals.put(CHAP_NO, chapter);
                cVals.put(VERSE_NO, verse);
                cVals.put(HIGHLIGHT, multipleIndexs);
                db.insert(TABLE_HIGHLIGHT, null, cVals);
                db.close();
            }
            // The same message is returned whether a row was added or an equal one already
            // existed.
            return "Highlighted the verse";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            db.close();
        }
    }

    /**
     * Returns "Book~Chapter" (columns 1 and 2) of the last highlight row whose Verse equals id, or
     * null when none matches.
     */
    public String getHighlightBook(String id) {
        SQLiteDatabase db;
        Cursor cursor;
        db = myDataBase;
        String bookDetails = null;
        String serilizeDetails = null;
        try {

            cursor = db.rawQuery("select * from highlight where Verse=?;", new String[]{id});

            if (cursor.moveToFirst()) {
                do {
                    serilizeDetails = cursor.getString(1);
                    bookDetails = serilizeDetails + "~" + cursor.getString(2);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookDetails;
    }

    /**
     * Replaces the text of the note that currently has the text oldNoteText.
     */
    public void updateNotes(String noteText, String oldNoteText) {
        // Finds the note by its old text and rewrites that row's text and status.
        try {
            String notesID = getNotesID(oldNoteText);
            // getNotesID returns null when no note has the old text, and parsing null throws,
            // which skips the update; the parsed number itself is not kept.
            Integer.parseInt(notesID);
            Calendar c = Calendar.getInstance();
            // Unlike the bookmark pattern this one has no trailing space, so the refreshed status
            // matches the text setNotes writes.
            SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy");
            String formatDate = df.format(c.getTime());
            SQLiteDatabase db = getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("column3", noteText);
            values.put("status", formatDate);
            // Updates by the id found above; if several notes share the old text, only the one
            // getNotesID returned is changed.
            db.update("notes",
                    values,
                    KEY_ID + " = ?", new String[]{notesID});

            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches all bible verses for the given text.
     *
     * @return : book names, chapters, verses, texts and book numbers of the hits;
     * null when the search fails
     */
    public ArrayList<ArrayList<String>> getwords(String rowid) {

        // Five parallel lists of equal length are returned when verses match; with no match the
        // outer list is returned empty, without any inner lists.
        ArrayList<ArrayList<String>> words = null;
        ArrayList<String> exact_verse =null;
        ArrayList<String> exact_verses = null;
        ArrayList<String> chapter_No = null;
        ArrayList<String> book_no = null;
        ArrayList<String> book_Id = null;


        Cursor c = null;

        try
        {
            words = new ArrayList<ArrayList<String>>();
            exact_verse = new ArrayList<String>();
            exact_verses = new ArrayList<String>();
            chapter_No = new ArrayList<String>();
            book_no = new ArrayList<String>();
            book_Id = new ArrayList<String>();
            SQLiteDatabase db = null;
            db = myDataBase;

            // The text is bound and wrapped in %, so it matches anywhere in a verse, and any % or
            // _ inside it also act as wildcards.
            c = db.rawQuery("SELECT * FROM rsvbible where rsv like ?",
                    new String[]{"%" + rowid + "%"});

            // Book names come from a string array resource, indexed by book number minus one.
            String[] name = mycontext.getResources().getStringArray(R.array.Book);
            if (c.moveToFirst()) {
                do {
                    int bNo =0;
                    try {
                        String bookName = c.getString(1);
                        // A book column that is not a whole number leaves bNo at 0, so the name
                        // lookup below reads index -1, throws, and the whole search returns null.
                        bNo = Integer.parseInt(bookName);
                    }
                    catch (Exception e2){
                        //ignore
                    }
                    c.getString(4).replace("<br>", "");
                    book_no.add(bNo + "");
                    // For example, a hit in book 1 takes name[0], the first entry of the array.
                    exact_verse.add(name[bNo - 1]);
                    chapter_No.add(c.getString(2));
                    exact_verses.add(c.getString(3));
                    book_Id.add(c.getString(4));

                } while (c.moveToNext());

                // Added in the order book names, chapters, verses, texts and book numbers; callers
                // read the lists by these positions.
                words.add(exact_verse);
                words.add(chapter_No);
                words.add(exact_verses);
                words.add(book_Id);
                words.add(book_no);
            }


            return words;
        } catch (Exception e) {
            Log.d("selected words", e.toString());
        } finally {
            c.close();
        }
        return null;
    }

    /**
     * Searches the verses of one book for the given text.
     *
     * @return : book names, chapters, verses, texts and book numbers of the hits;
     * null when the search fails
     */
    public ArrayList<ArrayList<String>> getbookword(String rowid, int bookId) {

        // Same result shape and failure cases as getwords, with the hits limited to one book.
        ArrayList<ArrayList<String>> book_words = null;
        ArrayList<String> book_exact_verse =null;
        ArrayList<String> book_exact_verses = null;
        ArrayList<String> book_chapter_No = null;
        ArrayList<String> book_book_no = null;
        ArrayList<String> book_book_Id = null;

        Cursor c = null;

        try {
            book_words = new ArrayList<ArrayList<String>>();

            book_exact_verse = new ArrayList<String>();
            book_exact_verses = new ArrayList<String>();
            book_chapter_No = new ArrayList<String>();
            book_book_no = new ArrayList<String>();
            book_book_Id = new ArrayList<String>();

            SQLiteDatabase db = null;
            String bid = "" + bookId;
            db = myDataBase;

            // The book number is joined into the SQL as an integer, while the search text is bound
            // as an argument.
            c = db.rawQuery("SELECT * FROM rsvbible where rsv like ? and Book=" + bid,
                    new String[]{"%" + rowid + "%"});

            String[] name = mycontext.getResources().getStringArray(R.array.Book);
            if (c.moveToFirst()) {
                do {


                    int bNo =0;
                    try {
                        String bookName = c.getString(1);
                        bNo = Integer.parseInt(bookName);
                    }
                    catch (Exception e2){
                        //ignore
                    }
                    c.getString(4).replace("<br>", "");
                    book_book_no.add(bNo + "");
                    book_exact_verse.add(name[bNo - 1]);
                    book_chapter_No.add(c.getString(2));
                    book_exact_verses.add(c.getString(3));
                    book_book_Id.add(c.getString(4));

                } while (c.moveToNext());

                book_words.add(book_exact_verse);
                book_words.add(book_chapter_No);
                book_words.add(book_exact_verses);
                book_words.add(book_book_Id);
                book_words.add(book_book_no);
            }


            return book_words;
        } catch (Exception e) {
            Log.d("selected words", e.toString());
        } finally {
            c.close();
        }
        return null;
    }


    /********
     * adding data to notes
     **************/
    public long setNotes(String noName, String noPa) {

        // Stays -1 when the insert fails or throws; otherwise it holds the new note's row id.
        long values = -1;
        try {
            Calendar c = Calendar.getInstance();
            // The note's status is set to today's date, the text getNotesDetail and getchildId
            // later group by.
            SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy");
            String formatDate = df.format(c.getTime());
            SQLiteDatabase db = myDataBase;


            ContentValues cVals = new ContentValues();
            cVals.put("column3", noName);
            cVals.put("status", formatDate);
            // "book~chapter~verse", read back by getVerseNotes.
            cVals.put("noteref", noPa);

            values = db.insert(TABLE_NOTES, null, cVals);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Like setNotes but stores no verse reference, so the note is tied to no verse.
     */
    public long setOwnNotes(String noName) {
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy");
            String formatDate = df.format(c.getTime());
            SQLiteDatabase db = myDataBase;
            ContentValues cVals = new ContentValues();
            cVals.put("column3", noName);
            cVals.put("status", formatDate);
            return db.insert(TABLE_NOTES, null, cVals);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Stores the given status instead of today's date, so a note restored from a backup keeps its
     * former grouping.
     */
    public long setResoreNotes(String status, String noName) {
        try {
            SQLiteDatabase db = myDataBase;
            ContentValues cVals = new ContentValues();
            cVals.put("column3", noName);
            cVals.put("status", status);
            return db.insert(TABLE_NOTES, null, cVals);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Adds an entry to playlist1. With playType 1 the entry is a chapter of a
     * book (noName is the book number), otherwise noName is the entry's name.
     */
    public long addplaylist(String noName, int noPa, int playType, int noo) {
        // The book names are loaded on every call, even when playType is not 1.
        String[] bookNames = mycontext.getResources().getStringArray(R.array.Book);
        if (playType == 1) {
            // noName is a 1-based book number here; "1" gives bookNames[0], and a non-number or
            // out-of-range number throws before the try block, out to the caller.
            bookName = bookNames[Integer.parseInt(noName) - 1];
        } else {
            bookName = noName;
        }
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            Toast toast;
            if (playType == 1) {
                // The entry name is the book name, two spaces and the chapter number, so book 1
                // chapter 3 gives bookNames[0] + "  3".
                String xr = bookName + "  " + noPa;
                Cursor cDetails = db.rawQuery("select * from " + TABLE_PLAYLIST1 + " where "
                        + NAME_CHAPTER + "=? and " + NAME_VERSE + "=? and " + NAME_STATUS + "=?",
                        new String[]{xr, String.valueOf(noPa), String.valueOf(noo)});

                // Inserts unless exactly one entry with the same name, chapter and status exists.
                if (cDetails.getCount() != 1) {
                    values.put(NAME_CHAPTER, xr);
                    values.put(NAME_VERSE, noPa);
                    values.put(NAME_STATUS, noo);
                    // The speech column keeps the book number, which showList later returns.
                    values.put(NAME_SPEECH, noName);
                    db.insert(TABLE_PLAYLIST1, null, values);
                    db.close();
                    toast = Toast.makeText(mycontext, "Added To PlayList",
                            Toast.LENGTH_LONG);
                } else {
                    toast = Toast.makeText(mycontext,
                            "Already Available in PlayList", Toast.LENGTH_LONG);
                }
            } else {
                // Entries of other types are stored by name alone, with an empty verse and speech,
                // and are matched against rows whose verse is "".
                Cursor cDetails = db.rawQuery("select * from " + TABLE_PLAYLIST1 + " where "
                        + NAME_CHAPTER + "=? and " + NAME_VERSE + "='' and " + NAME_STATUS + "=?",
                        new String[]{String.valueOf(noName), String.valueOf(noo)});

                if (cDetails.getCount() != 1) {
                    values.put(NAME_CHAPTER, noName);
                    values.put(NAME_VERSE, "");
                    values.put(NAME_STATUS, noo);
                    values.put(NAME_SPEECH, "");
                    db.insert(TABLE_PLAYLIST1, null, values);
                    db.close();
                    // A new entry of this type returns without a toast; only the duplicate case
                    // shows one.
                    return 0;
                }
                toast = Toast.makeText(mycontext,
                        "Already Available in PlayList", Toast.LENGTH_LONG);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The return value is 0 in every path, so callers cannot tell an insert from a duplicate
        // by it.
        return 0;
    }

    //playlist
    public String addVerseToPlay(String rop, int bok, int chap, int ver) {
        // Stores one verse in the playlist whose id is rop; playlist has no primary key, so the id
        // repeats once per verse of the same playlist.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cValues = new ContentValues();
        String insert = "select * from playlist where id=? and "
                + NAME_BOOK + "=? and " + NAME_CHAPTER
                + "=? and " + NAME_VERSE
                + "=?";

        Cursor cursor = db.rawQuery(insert, new String[]{String.valueOf(rop),
                String.valueOf(bok), String.valueOf(chap), String.valueOf(ver)});

        // Inserts unless exactly one row with the same id, book, chapter and verse already exists.
        if (cursor.getCount() != 1) {
            cValues.put(KEY_ID, rop);
            cValues.put(NAME_BOOK, bok);
            cValues.put(NAME_CHAPTER, chap);
            cValues.put(NAME_VERSE, ver);
            db.insert(TABLE_PLAYLIST, null, cValues);
            // The helper connection is closed only after an insert; the duplicate path leaves it
            // open.
            db.close();
            return "Added To PlayList";
        } else {
            return "Already Available in PlayList";
        }
    }

    /**
     * Returns one display line per playlist verse, or null when the table is empty or a query
     * fails.
     */
    public ArrayList<String> getPlaylist() {
        try {
            ArrayList<String> items = new ArrayList<String>();
            SQLiteDatabase db = myDataBase;
            Cursor cursor = db.rawQuery("SELECT * FROM playlist ", null);
            String[] name = mycontext.getResources().getStringArray(R.array.Book);
            if (cursor.moveToFirst()) {
                do {
                    // Columns 1 to 3 are book, chapter and verse; a row for book 1, chapter 3,
                    // verse 16 gives bookNames[0] + "    3:16".
                    items.add(name[Integer.parseInt(cursor.getString(1)) - 1] + "    "
                            + cursor.getString(2) + ":" + cursor.getString(3));
                } while (cursor.moveToNext());
                return items;
            }
        } catch (Exception e) {
            Log.d("setBookMark", e.toString());
        }
        return null;
    }

    public int Deleteplaylistverse(int id, int bookNo, int chapterNo, int verseNo) {
        // Returns the number of rows deleted from the playlist with this id.
        return myDataBase.delete(TABLE_PLAYLIST, "Book='" + bookNo + "' and chapter='" + chapterNo
                + "' and verse='" + verseNo + "' and " + KEY_ID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * Adds a verse to the daily verses unless it is already there.
     */
    public void addDailyVerse(int rop, int chapterid, int verseno) {

        // Daily verses are keyed by book, chapter and verse; the id comes from SQLite because the
        // column is an INTEGER PRIMARY KEY.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cValues = new ContentValues();
        String insert = "select * from " + TABLE_DAILYVERSE + " where "
                + NAME_BOOK + "='" + rop + "'and " + NAME_CHAPTER
                + "='" + chapterid + "'and " + NAME_VERSE
                + "='" + verseno + "'";

        Cursor cursor = db.rawQuery(insert, null);

        // Inserts unless exactly one equal row exists, and closes the helper connection only after
        // inserting.
        if (cursor.getCount() != 1) {
            cValues.put(NAME_BOOK, rop);
            cValues.put(NAME_CHAPTER, chapterid);
            cValues.put(NAME_VERSE, verseno);
            db.insert(TABLE_DAILYVERSE, null, cValues);
            db.close();

        }
    }

    /**
     * Adds an entry to the daily verse history unless it is already there.
     */
    public void addDailyVerseHistroy(String verse, String bookandchapter, String todaysDate) {
        // Records one history entry per verse, book-and-chapter text and date together, skipping
        // an entry that already exists.
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues cValues = new ContentValues();
            Cursor cursor = db.rawQuery("select * from " + TABLE_VERSE_HISTORY + " where "
                    + NAME_VERSE + "=? and " + NAME_BOOK_CHAPTER + "=? and " + DATE + "=?",
                    new String[]{String.valueOf(verse), String.valueOf(bookandchapter),
                            String.valueOf(todaysDate)});
            if (cursor.getCount() != 1) {
                cValues.put(NAME_VERSE, verse);
                cValues.put(NAME_BOOK_CHAPTER, bookandchapter);
                cValues.put(DATE, todaysDate);
                db.insert(TABLE_VERSE_HISTORY, null, cValues);
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The helper connection is closed whether or not a row was added.
            db.close();
        }
    }

    /*
    * Check table is exit or not
    * @table : table name
    *         return true if exit otherwise false
    * */
    public boolean isBMExists(String table) {
        // Returns true when the query runs at all, because a row count is never negative; a
        // missing table or a table without a date column throws and leaves false.
        boolean check = false;
        try {
            Cursor cursor = null;
            String strQuery = "";
            SQLiteDatabase db = null;
            db = this.getWritableDatabase();
            // The table name is quoted as a string literal, which SQLite accepts in place of an
            // identifier in FROM.
            strQuery = "SELECT DISTINCT date FROM  '" + table + "'";
            cursor = db.rawQuery(strQuery, null);
            if (cursor != null) {
                check = cursor.getCount() >= 0 ? true : false;
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return check;

    }

    /**
     * Returns the ids of all daily verses, highest id first; null after a failure.
     */
    public List<String> getSelecteddailyverseItems() {
        ArrayList<String> items = null;
        Cursor c = null;
        try {
            items = new ArrayList<String>();
            SQLiteDatabase db = null;
            db = myDataBase;
            c = db.rawQuery("SELECT * FROM " + TABLE_DAILYVERSE + " ORDER BY id DESC", null);

            if (c.moveToFirst()) {
                do {
                    items.add(c.getString(0));

                } while (c.moveToNext());
            }
            return items;
        } catch (Exception e) {
            Log.d("selected words", e.toString());
        } finally {
            c.close();
        }
        return null;

    }

    /**
     * Returns one [Book, chapter, verse] list per daily verse, read by column name, in table
     * order; null after a failure.
     */
    public ArrayList<ArrayList<String>> getDailyVerse() {
        Cursor cursor = null;
        ArrayList<ArrayList<String>> items=null;
        try {
            items = new ArrayList<ArrayList<String>>();
            SQLiteDatabase db = null;
            db = myDataBase;
            cursor = db.rawQuery("SELECT * FROM " + TABLE_DAILYVERSE, null);
            if (cursor.moveToFirst()) {
                do {
                    ArrayList<String> item = new ArrayList<String>();

                    String column1 = cursor.getString(cursor.getColumnIndex("Book"));
                    String column2 = cursor.getString(cursor.getColumnIndex("chapter"));
                    String column3 = cursor.getString(cursor.getColumnIndex("verse"));

                    item.add(column1);
                    item.add(column2);
                    item.add(column3);
                    items.add(item);

                } while (cursor.moveToNext());
            }
            return items;
        } catch (Exception e) {
            Log.d("selected words", e.toString());
        } finally {
            cursor.close();
        }

        return null;

    }

    /**
     * Returns the status column of the last playlist entry whose name matches.
     *
     * @return : return null when nothing matches or the query fails.
     */
    public String showStatus(String rowid) {
        // Stays null when no entry matches; otherwise it ends as the last match's status.
        Cursor cursor = null;
        String nSs = null;
        try {
            SQLiteDatabase db = null;
            db = myDataBase;
            // LIKE with a bound argument and no wildcards of its own matches names equal to rowid,
            // ignoring ASCII letter case; a % or _ inside rowid widens the match.
            cursor = db.rawQuery("SELECT * FROM " + TABLE_PLAYLIST1
                    + " where " + NAME_CHAPTER + " like ?", new String[]{String.valueOf(rowid)});

            if (cursor.moveToFirst()) {
                do {


                    // Column 3 is the status column in the playlist1 layout.
                    nSs = cursor.getString(3);
                } while (cursor.moveToNext());
            }
            return nSs;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;

    }

    /**
     * Returns the id (column 0) of the last playlist1 entry whose name matches, with the same LIKE
     * rules as showStatus, or null when none matches.
     */
    public String getPlayId(String name) {
        String playId = null;
        try {
            SQLiteDatabase db = myDataBase;
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_PLAYLIST1
                    + " where " + NAME_CHAPTER + " like ?", new String[]{String.valueOf(name)});
            if (cursor.moveToFirst()) {
                do {
                    playId = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            return playId;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the speech column (index 4) of the playlist1 entry with this id, which for book
     * entries is the book number stored by addplaylist.
     */
    public String showList(int id) {
        String speech = null;
        try {
            SQLiteDatabase db = myDataBase;
            Cursor cursor = db.rawQuery("SELECT * FROM playlist1 where id  ='" + id + "'", null);
            if (cursor.moveToFirst()) {
                do {
                    speech = cursor.getString(4);
                } while (cursor.moveToNext());
            }
            return speech;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the verse column (index 2) of the playlist1 entry with this id, which for book
     * entries holds the chapter number and for other entries is "".
     */
    public String showitemsS(int id) {
        String verse = null;
        try {
            SQLiteDatabase db = myDataBase;
            Cursor cursor = db.rawQuery("SELECT * FROM playlist1 where id  ='" + id + "'", null);
            if (cursor.moveToFirst()) {
                do {
                    verse = cursor.getString(2);
                } while (cursor.moveToNext());
            }
            return verse;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //Creating table for local notification
    public void Createnotifytable() {
        // Uses the same statement as initdatabase, with IF NOT EXISTS, so running it again changes
        // nothing.
        String CreateTable = "CREATE TABLE IF NOT EXISTS " + TABLELOCALNOTIFICATION +
                "(" + KEY_ID + " INTEGER PRIMARY KEY ," +
                TIME + " TEXT )";
        try {
            myDataBase.execSQL(CreateTable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Saving the notification time selected by the user in database.
     *
     * @param time
     *            : the selected time
     */
    public void addTimetonotify(final String time) {
        // A local connection from the helper shadows the myDataBase field inside this method only.
        SQLiteDatabase myDataBase=null;

        try {
            myDataBase = this.getWritableDatabase();

            ContentValues cValues = new ContentValues();
            // The time is always stored as row 1; once that row exists, insert returns -1 instead
            // of replacing it, so later changes go through addTimetoupdatenotify.
            cValues.put(KEY_ID, 1);
            cValues.put(TIME, time);

            myDataBase.insert(TABLELOCALNOTIFICATION, null, cValues);
        } catch (Exception e) {

            e.printStackTrace();
        }
        finally {
            myDataBase.close();
        }

    }

    /**
     * Overwrites the time in row 1; when that row does not exist yet, no row is changed and
     * nothing is added.
     */
    public void addTimetoupdatenotify(final String time) {

        SQLiteDatabase myDataBase=null;
        try{
            myDataBase=this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", 1);
            values.put(TIME, time);
            myDataBase.update(TABLELOCALNOTIFICATION,
                    values,
                    KEY_ID + " = ?", new String[]{"1"});
        }catch (Exception e){

            e.printStackTrace();
        }
        finally {
            myDataBase.close();
        }

    }

    /**
     * Get the notification time stored in the database.
     *
     * @return : the stored time, or null when none is stored or the query fails.
     */
    public String getNotification() {
        // Stays null when row 1 does not exist; the last matching row's time column (index 1) is
        // returned.
        String notificationTime = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM localnotification where id like '1'", null);

            if (cursor.moveToFirst()) {
                do {
                    notificationTime = cursor.getString(1);

                } while (cursor.moveToNext());
            }
            return notificationTime;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the text of the note whose id is strId, or null when there are no notes or none has
     * that id.
     */
    public String getSelectNotes(int strId) {
        Cursor cursor = null;
        String noteDetail = null;

        SQLiteDatabase db;
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(
                    "SELECT DISTINCT status FROM notes", null);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {

                    // The same id query runs once per distinct status, and each run finds the same
                    // note, so the last run decides the result.
                    Cursor notesId = db.rawQuery("SELECT column3 FROM notes WHERE id =" + "'"+strId+"'",null);
                    if (notesId.getCount() > 0) {
                        if (notesId.moveToFirst()) {
                            do {
                                noteDetail = notesId.getString(0);
                            } while (notesId.moveToNext());
                        }
                    }

                } while (cursor.moveToNext());
            }
            return noteDetail;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    //highlight data
    public ArrayList<ArrayList<String>> getHighLight() {
        Cursor c;
        // Returned empty when the table has no rows, or null after a failure.
        ArrayList<ArrayList<String>> items = new ArrayList<>();
        try {
            c = myDataBase.rawQuery("select * from highlight", null);
            // On a fresh cursor moveToNext lands on the first row. Each item is [Verse,
            // high_light, Book, Chapter] from columns 3, 4, 1 and 2.
            if (c.getCount() > 0 && c.moveToNext()) {
                do {
                    if (c.getColumnCount() > 0) {
                        ArrayList<String> item_exact = new ArrayList<String>();
                        String Column1 = c.getString(3);
                        String Column2 = c.getString(4);


                        item_exact.add(Column1);
                        item_exact.add(Column2);
                        item_exact.add(c.getString(1));
                        item_exact.add(c.getString(2));
                        items.add(item_exact);
                    }
                } while (c.moveToNext());
            }
            return items;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes the history entries that match the date, verse and book-and-chapter text all at
     * once, and returns how many were removed.
     */
    public int DeleteHistoryVerseofDay(String todaysDate,String verseNo, String bookandchapter) {
        SQLiteDatabase db = myDataBase;

        String strQuery = DATE
                + "=? and "
                + NAME_VERSE
                + "=? and "
                + NAME_BOOK_CHAPTER
                + "=?";
        return db.delete(TABLE_VERSE_HISTORY, strQuery, new String[]{String.valueOf(todaysDate),
                String.valueOf(verseNo), String.valueOf(bookandchapter)});
    }

    /**
     * Returns one [date, verse, book-and-chapter] list per history row, from columns 1 to 3; after
     * a failure it returns whatever rows were gathered before it.
     */
    public ArrayList<ArrayList<String>> getDailyVerseHistroy() {
        ArrayList<ArrayList<String>> Master_array_complete = null;

        String Verse,bookChaper,todaysDate;
        Cursor cursorAllMetropoliss = null;
        try {
            Master_array_complete = new ArrayList<ArrayList<String>>();
            SQLiteDatabase myDataBase = getWritableDatabase();

            cursorAllMetropoliss = myDataBase.rawQuery(
                    "SELECT * FROM " + TABLE_VERSE_HISTORY, null);
            if (cursorAllMetropoliss.getCount() != 0) {
                if (cursorAllMetropoliss.moveToFirst()) {
                    do {
                        ArrayList<String> e_details = new ArrayList<String>();
                        todaysDate = cursorAllMetropoliss.getString(1);
                        Verse = cursorAllMetropoliss.getString(2);
                        bookChaper = cursorAllMetropoliss.getString(3);

                        e_details.add(todaysDate);
                        e_details.add(Verse);
                        e_details.add(bookChaper);
                        Master_array_complete.add(e_details);
                    } while (cursorAllMetropoliss.moveToNext());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return Master_array_complete;

    }

    /**
     * Returns the ids of all daily verses in table order; only SQLException is caught here, so
     * other failures reach the caller.
     */
    public List<String> getDailyVerseId() {
        Cursor cursor = null;
        try {

            ArrayList<String> items = null;
            items = new ArrayList<String>();
            cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_DAILYVERSE + " "
                    + " ", null);
            if (cursor.moveToFirst()) {
                do {
                    items.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            return items;
        } catch (SQLException e) {

            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return null;

    }

    /**
     * Returns the verse reference column (index 3) of every note, in table order; notes saved
     * without a reference contribute whatever that column holds for them.
     */
    public ArrayList<String> getVerseNotes() {
        Cursor c = null;
        ArrayList<String> color = null;
        try {
            color = new ArrayList<String>();
            SQLiteDatabase db = getWritableDatabase();
            String strQuery = "SELECT * FROM notes";
            c = db.rawQuery(strQuery, null);
            if (c.getCount() != 0 && c.moveToFirst()) {
                do {
                    color.add(c.getString(3));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * @return : 1 when a note with the given text exists, otherwise -1.
     */
    public int getNotestStatus(String item, String status) {
        // The status argument is not used; only the note text is matched.
        Cursor cursor = null;
        try {
            cursor = myDataBase
                    .rawQuery(
                            "SELECT * FROM " + TABLE_NOTES + " where "
                                    + KEY_NAME + " =?",
                            new String[]{String.valueOf(item)});

            if (cursor.moveToFirst()) {
                cursor.getString(1);
                return 1;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Maps each distinct notes status to the ids of the notes stored with it.
     */
    public HashMap<String, List<String>> getchildId() {

        // Same grouping by status as getNotesDetail, but each list holds note ids, and the queries
        // run on myDataBase.
        HashMap<String, List<String>> mTableNames = new HashMap<String, List<String>>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {

            db = myDataBase;
            cursor = db.rawQuery("SELECT DISTINCT status FROM notes", null);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    String strItem = "";
                    if (cursor.getColumnCount() > 0) {
                        strItem = cursor.getString(0);
                    }
                    Cursor c = db.rawQuery("SELECT id FROM notes WHERE status =?",
                            new String[]{String.valueOf(strItem)});
                    List<String> itemName = new ArrayList<String>(c.getCount());
                    if (c.getCount() > 0 && c.moveToFirst()) {
                        do {
                            itemName.add(c.getString(0));
                        } while (c.moveToNext());
                    }
                    mTableNames.put(strItem, itemName);
                } while (cursor.moveToNext());
            }
            return mTableNames;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Adds the user tables and columns to the database, ignoring those that
     * already exist.
     */
    public long initdatabase() {
        // Each statement has its own try, so one that fails, such as a table that already exists,
        // does not stop the ones after it.
        try {
            SQLiteDatabase db = getWritableDatabase();
            try {
                // Adds the Date column that setBookMark and getdate use; it fails once the column
                // exists.
                db.execSQL("ALTER TABLE bookmark ADD COLUMN Date TEXT ");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("CREATE TABLE  IF NOT EXISTS localnotification(id INTEGER PRIMARY KEY ,time TEXT )");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Column order id, chapter, verse, status, speech is what the index-based reads of
                // playlist1 rely on, for example status at index 3 and speech at index 4.
                db.execSQL("CREATE TABLE playlist1(id INTEGER PRIMARY KEY,chapter TEXT,verse TEXT,status TEXT,speech TEXT)");
            } catch (Exception e) {
            }
            try {
                // No primary key, so the same playlist id can occur once per verse.
                db.execSQL("CREATE TABLE playlist(id INTEGER ,Book TEXT,chapter TEXT,verse TEXT)");
            } catch (Exception e) {
            }
            try {
                db.execSQL("CREATE TABLE dailyverse(id INTEGER PRIMARY KEY ,Book TEXT,chapter TEXT,verse TEXT)");
            } catch (Exception e) {
            }
            try {
                db.execSQL("CREATE TABLE versehistory(idINTEGER PRIMARY KEY ,date TEXT, verse TEXT, bookchapter TEXT )");
            } catch (Exception e) {
            }
            try {
                // Columns Book and chapter sit at indexes 1 and 2 and date at index 4, the
                // positions read by getBookmarkChapterStatus, getChapterForBackup and
                // getBookMarkChapter.
                db.execSQL("CREATE TABLE chapterBookmark(idINTEGER PRIMARY KEY ,Book TEXT, chapter TEXT, status TEXT, date TEXT )");
            } catch (Exception e) {
            }
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS highlight(idINTEGER PRIMARY KEY ,Book TEXT, Chapter TEXT, Verse TEXT, high_light TEXT )");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.d("DH-initdatabase", e.toString());
        }
        // Always returns 0, whatever failed above.
        return 0;
    }

    /**
     * Creates nothing, so a file the helper makes on its own, as in createdatabase, has no tables
     * until copydatabase replaces it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Runs when the file's stored version is below 2, and adds only the highlight and history
     * tables, both with IF NOT EXISTS.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        try {
            String create = "CREATE TABLE IF NOT EXISTS " + TABLE_HIGHLIGHT + "(" + KEY_ID + "INTEGER PRIMARY KEY ,"
                    + BOOK_NO + " TEXT, " + CHAP_NO + " TEXT, "
                    + VERSE_NO + " TEXT, " + HIGHLIGHT + " TEXT )";
            db.execSQL(create);
            String createVerseHistory = "CREATE TABLE IF NOT EXISTS "
                    + TABLE_VERSE_HISTORY + "(" + KEY_ID + "INTEGER PRIMARY KEY ,"
                    + DATE + " TEXT, " + NAME_VERSE + " TEXT, "
                    + NAME_BOOK_CHAPTER + " TEXT )";
            db.execSQL(createVerseHistory);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public long DeletePlayListTag(int key_id) {
        long cl = 0;
        try {
            SQLiteDatabase db = myDataBase;
            // The returned count covers only playlist1; the verses removed on the next line are
            // not counted.
            cl = db.delete(TABLE_PLAYLIST1, KEY_ID + "=" + key_id, null);
            // Its verses go with it, so a new playlist that gets the same id starts empty.
            db.delete(TABLE_PLAYLIST, KEY_ID + "=?", new String[]{String.valueOf(key_id)});

        } catch (Exception e) {

            Log.d("SSSS", e.toString());
        }
        return cl;
    }

    /**
     * Removes every highlight whose Verse value matches, whatever its book and chapter, and
     * returns the number removed.
     */
    public int DeleteHighLight(String verse) {
        int cl = 0;
        cl = myDataBase.delete(TABLE_HIGHLIGHT, VERSE_NO + " = ?", new String[]{verse});
        return cl;
    }

    /**
     * Returns the number of notes removed, 0 when no note has this id, or -1 after an exception.
     */
    public long DeleteNotesTag(int id) {
        int cl = 0;
        try {
            SQLiteDatabase db = myDataBase;
            cl = db.delete(TABLE_NOTES, KEY_ID + " = ?", new String[]{id + ""});

        } catch (Exception e) {

            Log.d("SSSS", e.toString());
            cl = -1;
        }
        return cl;
    }

    /**
     * Removes the daily verse with this id and returns the count; failures are not caught here.
     */
    public long DeleteDaityListTag(int key_id) {
        long cl = 0;
        cl = myDataBase.delete(TABLE_DAILYVERSE, KEY_ID + "=" + key_id, null);
        return cl;

    }
    /*
     * Delete book marked chapter
     * @Book_No Book no
     * @chapter Chapter No
     * @date bookmark date
     * */
    public int deleteBookMarkChapter(String Book_No, String chapter, String date) {
        // Removes a chapter bookmark only when book, chapter and date all match; rows saved by
        // setChapter and setChpaterBookmark store "1" as their date.
        SQLiteDatabase db;

        db = myDataBase;
        String savequery = NAME_BOOK + "=?" + " and " + NAME_CHAPTER + "=?" + " and " + DATE + "=?";
        return db.delete(TABLE_CHAPTER_BOOKMARK, savequery, new String[]{String.valueOf(Book_No),
                String.valueOf(chapter), String.valueOf(date)});
    }
    //get backup of db
    public String getChapterForBackup() {

        // Builds "book~chapter" pieces joined by "^", with none after the last; rows for book 5
        // chapter 3 and book 7 chapter 1 give "5~3^7~1".
        Cursor c = null;
        try {
            String strQuery = "select * from chapterBookmark";
            c = myDataBase.rawQuery(strQuery, null);
            int count = 0;
            int rows = c.getCount();
            String bookDetails = "";
            if (rows > 0) {
                if (c.moveToNext()) {
                    do {
                        if (c.getColumnCount() > 0) {
                            String bookNo = c.getString(1);
                            String serilizeDetails = c.getString(2);

                            // count is raised before the comparison, so on the last of three rows
                            // it reaches 3, equals rows, and no separator is added.
                            if (rows == ++count) {
                                bookDetails += bookNo + "~" + serilizeDetails;
                            } else {
                                bookDetails += bookNo + "~" + serilizeDetails + "^";
                            }

                        }

                    } while (c.moveToNext());
                }
            }
            // An empty table gives the empty string; null comes back only after a failure.
            return bookDetails;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds one piece per note from column 2, then "~", then column 1, joined by "^" with none
     * after the last; an empty table gives the empty string.
     */
    public String getNotesForBackup() {
        String noteName = "";
        Cursor c = null;
        try {
            c = myDataBase.rawQuery(
                    "SELECT * FROM notes", null);
            int rows = c.getCount();
            int count = 0;
            if (c.getCount() > 0 && c.moveToFirst()) {
                do {
                    String item;
                    if (c.getColumnCount() > 0) {
                        item = c.getString(2);
                    } else {
                        item = "";
                    }
                    String note = c.getString(1);
                    // Same last-row test as getChapterForBackup, so a single note gives one piece
                    // with no separator.
                    if (rows == ++count) {
                        noteName += item + "~" + note;
                    } else {
                        noteName += item + "~" + note + "^";
                    }

                } while (c.moveToNext());
            }

            return noteName;
        } catch (Exception e) {
           e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }

        }
        return null;
    }

    /*
     * Get the distinct chapters of a book
     * */
    public ArrayList<String> getChapterDetails(int bookNo){

        // Returns the distinct chapter numbers of a book as text, in the order SQLite returns
        // them; null after a failure.
        ArrayList<String> chapter = null;
        Cursor cursor=null;
        try {
            chapter = new ArrayList<String>();
            SQLiteDatabase db=getWritableDatabase();
            cursor = db.rawQuery(
                    "SELECT DISTINCT Chapter FROM rsvbible where Book='" + bookNo + "'", null);
            if (cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String chapterno = cursor.getString(0);
                        chapter.add(chapterno);


                    } while (cursor.moveToNext());
                }
            }
            return chapter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
    /**
     * Returns one [book, chapter, column 4] list per chapter bookmark, where column 4 is the date
     * column in the layout initdatabase creates; after a failure it returns what was gathered so
     * far.
     */
    public ArrayList<ArrayList<String>> getBookMarkChapter() {

        ArrayList<ArrayList<String>> Master_array_bookmark = null;
        String BookNo,chapterNo,status;
        Cursor cursor=null;
        try {
            Master_array_bookmark = new ArrayList<ArrayList<String>>();
            SQLiteDatabase db = this.getWritableDatabase();


            cursor = db.rawQuery("SELECT * FROM " + TABLE_CHAPTER_BOOKMARK,
                    null);
            if (cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    do {
                        ArrayList<String> e_details = new ArrayList<String>();
                        BookNo = cursor.getString(1);
                        chapterNo = cursor.getString(2);
                        status = cursor.getString(4);

                        e_details.add(BookNo);
                        e_details.add(chapterNo);
                        e_details.add(status);
                        Master_array_bookmark.add(e_details);
                    } while (cursor.moveToNext());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return Master_array_bookmark;

    }





}
