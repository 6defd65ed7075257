package com.soltanex.quiz;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

	// The Android's default system path of your application database.
	private static String DB_NAME = "BibleQuizNew";
	/**
	 * Copying, the existence check and opening all build the file path as DB_PATH + DB_NAME, so
	 * the three must keep using the same two values.
	 */
	private static String DB_PATH;
	private SQLiteDatabase myDataBase;

	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DBHelper(Context context) {

		// Version 1 with empty onCreate and onUpgrade: the tables come entirely from the copied
		// asset file, not from SQL in this class.
		super(context, DB_NAME, null, 1);
		this.myContext = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {
		// The copy runs only when no file exists at that path. An existing file is never
		// overwritten, so a changed asset does not reach a device that already has a copy.
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// By calling this method an empty database will be created into
			// the default system path of your application so we are go to be
			// able to overwrite that database with our database.
			this.getReadableDatabase();
			try {
				this.close();
				copyDataBase();

			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {		
		SQLiteDatabase checkDB = null;
		try {
				String myPath = DB_PATH + DB_NAME;
				File file = new File(myPath);
				if(file.exists()){
					return true;	//Database exist
				}else{
					return false; 	//Database doesn't exist	
				}
				
		} catch (SQLiteException e) {
			checkDB = null;
		}
		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring ByteStream.
	 * */
	private void copyDataBase() throws IOException {
		try {
			// Open your local db as the input stream
			InputStream myInput = myContext.getAssets().open(DB_NAME);

			// Path to the just created empty db
			String outFileName = DB_PATH + DB_NAME;

			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read() returns -1 at end of stream. Only the first length bytes of the buffer are
			// fresh, so write() is given length rather than the buffer size.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
		}catch (Exception e) {
			e.printStackTrace();
			new File(DB_PATH + DB_NAME).delete();
			throw new IOException("Error copying database", e);
		}
	}

	public void openDataBase() throws SQLException {
		try {
			// Open the database
			String myPath = DB_PATH + DB_NAME;
			// Read-only is enough because the quiz queries only read.
			myDataBase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null)
			myDataBase.close();

		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Set of custom methods created to retrieve resources from the database
	 **/
	public List<Question> getQuestionSet(int numRounds) {
		List<Question> questions = new ArrayList<Question>();
		// Precondition: openDataBase() must have succeeded, or myDataBase is null. Columns are
		// read by position (0 id, 1 question, 2 to 5 options, 6 answer), so the BibleQuiz column
		// order must match.
		Cursor cursor = myDataBase.rawQuery("SELECT * FROM BibleQuiz", null);
		while (cursor.moveToNext()) {
			Question question = new Question();
			question.setId(cursor.getInt(0));
			question.setQuestion(cursor.getString(1));
			question.setOption1(cursor.getString(2));
			question.setOption2(cursor.getString(3));
			question.setOption3(cursor.getString(4));
			question.setOption4(cursor.getString(5));
			question.setAnswer(cursor.getInt(6));
			questions.add(question);
		}

		return questions;
	}
	
	public Cursor getPraisesList()
	{   
		 SQLiteDatabase db = null;
		 Cursor cursor = null;
		try{
        	// The returned cursor is left open and positioned on its first row, and the caller
        	// must close it. It is null if the query itself throws.
        	db = this.getWritableDatabase();
        	cursor = db.rawQuery("SELECT * FROM praisesvesre",null);
            cursor.moveToFirst();
            db.setTransactionSuccessful();
            db.endTransaction();
        }catch(Exception f){
            f.printStackTrace();
        }
		return cursor;
	}
}
