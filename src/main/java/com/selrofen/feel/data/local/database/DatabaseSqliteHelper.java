/*
 * Creates and migrates the SQLite database file through SQLiteOpenHelper. onCreate builds every
 * table and seeds context, reason, zen_reminder and evaluation from their table classes' init
 * statements, all in one transaction. onUpgrade rebuilds or reseeds some of those tables depending
 * on the installed version. Instances come either from Dagger through the injected constructor or
 * from getInstance, which caches one helper per process.
 */
package com.selrofen.feel.data.local.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrofen.feel.data.local.database.table.ContextStressTable;
import com.selrofen.feel.data.local.database.table.EvaluationTable;
import com.selrofen.feel.data.local.database.table.ReasonTable;
import com.selrofen.feel.data.local.database.table.ZenReminderTable;
import com.selrofen.feel.injection.ApplicationContext;

import javax.inject.Inject;

public class DatabaseSqliteHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the installed version as oldVersion.
     */
    private static final int DATABASE_VERSION = 5;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DatabaseSqliteHelper instance = null;
    private Context context;

    @Inject
    public DatabaseSqliteHelper(@ApplicationContext Context context) {
        super(context, "stress_control.db", null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Checks once without the lock for speed and again inside it, so only one thread constructs
     * the helper; the context from the first call is the one kept.
     */
    public static DatabaseSqliteHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseSqliteHelper.class) {
                if (instance == null) {
                    instance = new DatabaseSqliteHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If any statement throws, setTransactionSuccessful is skipped and endTransaction rolls
        // everything back, so no partial schema or seed data remains.
        db.beginTransaction();
        try {
            //Create context table
            db.execSQL("CREATE TABLE context (id INTEGER PRIMARY KEY AUTOINCREMENT,label TEXT)");
            //Fill context table
            db.execSQL(ContextStressTable.init());


            //Create reason table
            db.execSQL("CREATE TABLE reason (id INTEGER PRIMARY KEY AUTOINCREMENT,label TEXT)");
            //Fill reason table
            db.execSQL(ReasonTable.init());


            // Create stress_coach
            db.execSQL("CREATE TABLE stress_coach(id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,sessions_count INTEGER,last_connection TEXT,type_owned INTEGER,first_time INTEGER,zen_reminder INTEGER,zen_reminder_first_time INTEGER,exercise_check INTEGER,created_at TEXT)");


            // Create stress_session
            db.execSQL("CREATE TABLE stress_session(id INTEGER PRIMARY KEY,stress_coach_id INTEGER,stress_goals_id INTEGER,reason_id INTEGER,context_id INTEGER,breath_cycle INTEGER,stress_lvl INTEGER,stress_lvl_after INTEGER,start_time TEXT,end_time TEXT,duration FLOAT,consistency INTEGER,low_consistency INTEGER,mid_consistency INTEGER,high_consistency INTEGER,consistency_data TEXT,consistency_evolution TEXT,frequency_data TEXT,exercice_level_id INTEGER)");

            // Create stress_goals table
            db.execSQL("CREATE TABLE stress_goals(id INTEGER PRIMARY KEY,daily_session_count INTEGER,wanted_consistency INTEGER,created_at TEXT)");

            // Create zen_reminder table
            db.execSQL("CREATE TABLE zen_reminder(id INTEGER PRIMARY KEY AUTOINCREMENT,fire_time TEXT,is_active INTEGER,ring_tone TEXT,time_id INTEGER,repeat_frequency INTEGER)");

            db.execSQL(ZenReminderTable.init());

            // Create user table
            db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,firstname TEXT,birthday TEXT,gender TEXT,size INTEGER,weight INTEGER,created_at TEXT,imc FLOAT,cardiofrequency FLOAT,energy FLOAT,updated_at TEXT)");

            // Create specialist table
            db.execSQL("CREATE TABLE specialist (id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,name TEXT,mail TEXT,phone TEXT)");

            // Create evaluation table
            db.execSQL("CREATE TABLE evaluation (id INTEGER PRIMARY KEY AUTOINCREMENT,last_asked INTEGER,noted INTEGER)");

            //Fill evaluation table
            db.execSQL(EvaluationTable.init());

            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
    }


    /**
     * The three steps are separate ifs, not else-if, so an old install runs each one that applies,
     * in the order <5, <3, <4; from version 2 all three run, from version 4 only the first.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Filled only by the version-below-3 step.
        ContentValues contentValues = new ContentValues();

        if(oldVersion < 5){
            // Dropping first lets the following CREATE TABLE succeed even if the tables already
            // exist.
            db.execSQL("DROP TABLE IF EXISTS context");
            db.execSQL("DROP TABLE IF EXISTS reason");
            db.execSQL("CREATE TABLE context (id INTEGER PRIMARY KEY AUTOINCREMENT,label TEXT)");
            db.execSQL(ContextStressTable.init());
            db.execSQL("CREATE TABLE reason (id INTEGER PRIMARY KEY AUTOINCREMENT,label TEXT)");
            db.execSQL(ReasonTable.init());
        }
        if(oldVersion < 3){
            // With a null where clause, the update sets both flags to 1 on every stress_coach row.
            contentValues.put("zen_reminder_first_time", 1);
            contentValues.put("zen_reminder", 1);
            // Deletes all reminders before reseeding, so the default rows are not inserted twice.
            db.delete("zen_reminder", null, null);
            db.execSQL(ZenReminderTable.init());
            db.update("stress_coach", contentValues, null, null);
        }
        if(oldVersion < 4){
            // Create evaluation table
            db.execSQL("DROP TABLE IF EXISTS evaluation");
            db.execSQL("CREATE TABLE evaluation (id INTEGER PRIMARY KEY AUTOINCREMENT,last_asked INTEGER,noted INTEGER)");

            //Fill evaluation table
            db.execSQL(EvaluationTable.init());
        }
    }

}
