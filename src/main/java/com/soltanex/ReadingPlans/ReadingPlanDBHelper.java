/*
 * Uses a ready-made SQLite file, "readingplan.sqlite", which is copied from the app's assets into
 * the app's database directory when it is missing, then answers reading-plan queries against it.
 * The constructor sets DB_PATH, then either opens the existing file or goes through
 * createDataBase, which creates an empty file with getReadableDatabase, closes it and overwrites
 * it with copyDataBase. onCreate and onUpgrade are empty, so the schema comes only from the asset
 * file. Three methods return a cursor for one Day of a plan table. The others build string lists,
 * and the five-day plan expands book and chapter ranges into "BookName~chapter" entries.
 */
package com.soltanex.ReadingPlans;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ReadingPlanDBHelper extends SQLiteOpenHelper{
	
		/**
		 * Static and reassigned by every constructor from getDatabasePath's parent plus "/";
		 * checkDataBase, copyDataBase and openDataBase all build the file path from it, so it must
		 * be set before they run.
		 */
		private static String DB_PATH;
		private static String DB_NAME = "readingplan.sqlite";
		private DataBaseHelper bibleDbHelper;
		
		private SQLiteDatabase myDataBase; 
		
		private Context myContext;
		
		/**
		 * Constructor
		 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
		 * @param context
		 */
		public ReadingPlanDBHelper(Context context) throws IOException{
			
			// Version 1 is passed and both callbacks are empty, so the helper never builds or
			// migrates tables itself.
			super(context, DB_NAME, null, 1);
			DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
			try{
			this.myContext = context;
			// Only the file's presence is checked, not its contents.
			if(checkDataBase()){
				openDataBase();
			}else{
				System.out.println("Database doesn't exist");
					createDataBase();
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}	
	
		
		/**
		 * Creates a empty database on the system and rewrites it with your own database.
		 */
		public void createDataBase() throws IOException{
			boolean dbExist = checkDataBase();
			if(!dbExist){
				//By calling this method and empty database will be created into the default system path of your application
				//so we are going to be able to overwrite that database with our database.
				this.getReadableDatabase();

				// This override also closes myDataBase, so the empty database's handles are
				// released before copyDataBase overwrites the file.
				this.close();

				try {
					copyDataBase();
				} catch (IOException e) {
					// The IOException is turned into an Error, which gets past the constructor's
					// catch (Exception) block.
					throw new Error("Error copying database");
				}
			}else{
				openDataBase();
			}
		}
		
		/**
		 * Checks whether the database file exists
		 * @return true if it exists, false if it doesn't
		 */
		private boolean  checkDataBase(){
			boolean checkDB = false;
			try{
			String myPath = DB_PATH + DB_NAME;
			File dbfile = new File(myPath);
			// This returns true whenever a file exists at DB_PATH + DB_NAME, whether or not it
			// holds valid tables.
			checkDB = dbfile.exists();
			
			}catch(SQLiteException e){
				//database does't exist yet.
			}
			return checkDB;
		}
		/**
		 * Copies your database from your local assets-folder to the just created empty database in the
		 * system folder, from where it can be accessed and handled.
		 * This is done by transfering bytestream.
		 * */
		private void copyDataBase() throws IOException{
			try{
			//Open your local db as the input stream
			InputStream myInput = myContext.getAssets().open(DB_NAME);
			// Path to the just created empty db
			String outFileName = DB_PATH + DB_NAME;
			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);
			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, so the loop copies 1024-byte chunks until the
			// asset is used up.
			while ((length = myInput.read(buffer))>0){
				myOutput.write(buffer, 0, length);
			}
			//Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
			}catch(Exception e){
				e.printStackTrace();
				// The partly written file is deleted so the next construction sees no file and
				// copies again instead of opening a truncated database.
				new File(DB_PATH + DB_NAME).delete();
				throw new IOException("Error copying database", e);
			}

		}

		
		public void openDataBase() throws SQLException{
			try{
	    	//Open the database
	        String myPath = DB_PATH + DB_NAME;
	    	// The handle is stored in myDataBase, but the query methods below go through
	    	// getReadableDatabase; an open failure is only printed and myDataBase stays as it was.
	    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			}catch(Exception e){
				e.printStackTrace();
			}
	    }
		
	    @Override
		public synchronized void close() {
	    	    if(myDataBase != null)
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
		 * Day is bound through "?", so its value is not spliced into the SQL. The cursor comes
		 * back already moved to its first row, so the caller must check getCount before reading
		 * and is responsible for closing it; null means the query threw.
		 */
		public Cursor getChronologicalplan(String day){
			 Cursor cursor=null;
	        try{
	        	String selectQuery = "SELECT * FROM readingplanofchronologicalbible where Day=? ";
	        	SQLiteDatabase db=this.getReadableDatabase();
	        		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
	        	 cursor=db.rawQuery(selectQuery, new String[]{String.valueOf(day)});
	        	cursor.moveToFirst();
	        	
	        } catch (Exception e) {
	            e.printStackTrace();
	            return null;
	        }
	        
	        return cursor;
	       
	   }
		
		/**
		 * Same pattern as getChronologicalplan, run against the historical table.
		 */
		public Cursor getHistoricalplan(String day){
			 Cursor cursor=null;
		        try{
		        	String selectQuery = "SELECT * FROM readingplanhistorical where Day=? ";
		        	SQLiteDatabase db=this.getReadableDatabase();
		        		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		        	 cursor=db.rawQuery(selectQuery, new String[]{String.valueOf(day)});
		        	cursor.moveToFirst();
		        	
		        } catch (Exception e) {
		            e.printStackTrace();
		            return null;
		        }
		        
		        return cursor;
		       
		   }
		
		
		/**
		 * Same pattern as getChronologicalplan, run against the two-year table.
		 */
		public Cursor getTwoyearplan(String day){
			 Cursor cursor=null;
		        try{
		        	String selectQuery = "SELECT * FROM readingplanoftwoyear where Day=? ";
		        	SQLiteDatabase db=this.getReadableDatabase();
		        		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		        	 cursor=db.rawQuery(selectQuery, new String[]{String.valueOf(day)});
		        	cursor.moveToFirst();
		        	
		        } catch (Exception e) {
		            e.printStackTrace();
		            return null;
		        }
		        
		        return cursor;
		       
		   }
		
		/**
		 * Turns the first five columns into five lists: plans.get(k) holds column k of every row,
		 * in cursor order. Rows ("a","b","c","d","e") and ("f","g","h","i","j") give plans.get(0)
		 * = ["a","f"]. An empty table gives an empty outer list, and any exception gives null.
		 */
		public ArrayList<ArrayList<String>> getFiftyTwoWeekReadingPlan(){
	    	SQLiteDatabase db;
	    	ArrayList<ArrayList<String>> plans=new ArrayList<ArrayList<String>>();
	    	ArrayList<String>day1,day2,day3,day4,day5;
			Cursor cursorF = null;
	    	try{
	    		day1 = new ArrayList<String>();
	    		day2 = new ArrayList<String>();
	    		day3 = new ArrayList<String>();
	    		day4 = new ArrayList<String>();
	    		day5 = new ArrayList<String>();
	    		db=this.getReadableDatabase();
	    		
	    		cursorF = db.rawQuery("select * from readingplanfiftytwoweek",null);
	    		
	    		if(cursorF.moveToFirst()){
	    			do {
	    				
	    				day1.add(cursorF.getString(0));
	    				day2.add(cursorF.getString(1));
	    				day3.add(cursorF.getString(2));
	    				day4.add(cursorF.getString(3));
	    				day5.add(cursorF.getString(4));
	    				
					} while (cursorF.moveToNext());
	    			plans.add(day1);
		    		plans.add(day2);
		    		plans.add(day3);
		    		plans.add(day4);
		    		plans.add(day5);
	    		}
	    		
	    	}catch(Exception e){
	    		e.printStackTrace();
	    		return null;
	    	}finally {
				cursorF.close();
			}
	    	
	    	return plans;
	    }
		
		/**
		 * Makes one list for each distinct (Week, Day) pair that has rows, in the order the
		 * distinct queries return them, so each element of plans is one day's readings as
		 * "BookName~chapter" strings. Any exception, such as a non-numeric chapter in parseInt,
		 * makes the whole result null.
		 */
		public ArrayList<ArrayList<String>> getFiveDayReadingPlan1() {
	    	SQLiteDatabase db=null;
	    	 ArrayList<ArrayList<String>> plans=new ArrayList<ArrayList<String>>();
	    	 ArrayList<String> detailsPerWeek=new ArrayList<String>();
	    	Cursor cursorF = null, cursor2 =null;
	    	
	    	try{
	    		
	    		db=this.getReadableDatabase();
	    		// The handle is kept in myDataBase, so a later close() closes it as well.
	    		myDataBase = db;
	    		cursorF=db.rawQuery("SELECT DISTINCT Week FROM readingbibleplanoffiveday",null);
	    		
	    		if(cursorF.getCount() > 0) {
	    			Cursor daysPerWeek ;
	    			String week ="", day="", fromChapter = "", toChapter = "", book = "";
	    			if(cursorF.moveToFirst()) {
	    				do {
	    					week = cursorF.getColumnCount() > 0 ? cursorF.getString(0) : "";
	    					// The week value comes from the table itself and is placed between
	    					// quotes in the SQL string.
	    					daysPerWeek = db.rawQuery("SELECT DISTINCT Day FROM readingbibleplanoffiveday WHERE Week ='" + week + "'",null);
	    					
	    					if(daysPerWeek.getCount() > 0) {
	    						if(daysPerWeek.moveToFirst()) {
	    							
	    							do {
	    								day = daysPerWeek.getColumnCount() > 0 ? daysPerWeek.getString(0) : "";
	    								
	    								cursor2 = db.rawQuery("SELECT Book,Fromchapter,Tochapter FROM readingbibleplanoffiveday WHERE Week ='" + week + "' and Day = '" + day + "'",null);
	    								if(cursor2.getCount() > 0) {
	    									
	    									if(cursor2.moveToFirst()) {
	    										do {
	    											book = cursor2.getString(0);
	    											fromChapter = cursor2.getString(1);
	    											toChapter = cursor2.getString(2);
	    											
	    											if(book != null && ! book.equalsIgnoreCase("") && ! book.equalsIgnoreCase("null") ){
	    												// Book is stored as a 1-based number that indexes
	    												// the R.array.Book names, so "1" maps to the first
	    												// name in that array.
	    												int bno=Integer.parseInt(book);
	    												String bookName=myContext.getResources().getStringArray(R.array.Book)[bno-1];
	    												// An empty From chapter stands for the whole book.
	    												// Its chapter count is the size of
	    												// DataBaseHelper.getChapterDetails(bno), so a book
	    												// of 3 chapters adds "Name~1", "Name~2" and
	    												// "Name~3", and a new DataBaseHelper is created for
	    												// each such row.
	    												if(fromChapter == null || fromChapter.equalsIgnoreCase("") || fromChapter.equalsIgnoreCase("null") ) {
	    													//Get number of chapters in the book. 
	    													
	    													try {
																bibleDbHelper = new DataBaseHelper(myContext);
															} catch (Exception e) {
																e.printStackTrace();
															}
	    													ArrayList<String> allchaptersInBook = bibleDbHelper.getChapterDetails(bno);
	    													for(int i=1;i <= allchaptersInBook.size() ;i++) {
	    														detailsPerWeek.add(bookName+"~"+i);
	    													}
	    													
	    												}else{
	    													// With only From chapter set, a single entry for
	    													// that chapter is added.
	    													if(toChapter == null || toChapter.equalsIgnoreCase("") || toChapter.equalsIgnoreCase("null") ) {
	    														detailsPerWeek.add(bookName+"~"+fromChapter);
	    													}
	    													else{
	    														int fromChapterIntValue1 = Integer.parseInt(fromChapter);
	    														int toChapterIntValue1 = Integer.parseInt(toChapter);
		    												// The range includes both ends, so From 3 and To 5
		    												// add chapters 3, 4 and 5; when From is not below
		    												// To, only From is added.
		    												if(fromChapterIntValue1<toChapterIntValue1){
		    													for(;fromChapterIntValue1<=toChapterIntValue1;fromChapterIntValue1++){
		    														detailsPerWeek.add(bookName+"~"+fromChapterIntValue1);
		    													}
		    												}else
		    													detailsPerWeek.add(bookName+"~"+fromChapterIntValue1);
		    												
	    												}
	    												
	    											}
	    											}
	    										} while(cursor2.moveToNext());
	    										
	    										// The list is added once all rows of the day are
	    										// read, then replaced with a new one, so no entries
	    										// carry over between days; a day whose query returns
	    										// no rows adds nothing.
	    										plans.add(detailsPerWeek);
	    										detailsPerWeek = new ArrayList<String>();
	    										
	    									}
	    									
	    								}
	    								
	    								// Each per-day cursor is closed inside the loop; the
	    								// finally block covers the cursors left open when an
	    								// exception cuts the loop short.
	    								cursor2.close();
	    							}while(daysPerWeek.moveToNext());
	    						}
	    					}
	    					
	    					daysPerWeek.close();
	    				} while(cursorF.moveToNext());
	    			}
	    		}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    		return null;
	    	} finally {
	    		if(cursorF != null)
	    			cursorF.close();
	    		if(cursor2 != null)
	    			cursor2.close();
	    	}
	    	
	    	return plans;
	    }
}
