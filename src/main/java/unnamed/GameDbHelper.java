/*
 * Stores game, plot and level progress in three SQLite tables. Each insert and update opens a
 * writable database, writes one entity and closes it while holding a static lock. The three
 * queries read without that lock and return null when no row is found. The level and plot queries
 * read columns by position, so they depend on the column order set in onCreate.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbedor.tetris.module.entity.CurGameEntity;
import com.calbedor.tetris.module.entity.GameEntity;
import com.calbedor.tetris.module.entity.PlotEntity;

public final class GameDbHelper extends SQLiteOpenHelper{
	/**
	 * Static, so writes are serialized across every helper instance, not just this one.
	 */
	private static final Object dbLock = new Object();
	/**
	 * 创建数据库
	 * @param context 上下文
	 */
	public GameDbHelper(Context context) {
		// Schema version 1, and no cursor factory.
		super(context, "tetris.db", null, 1);
	}
	
	public final long insertGame(GameEntity mLevel){
		synchronized (dbLock) {
			SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
			ContentValues localContentValues = new ContentValues();
			// The entity's progress becomes the gid key and its stage goes into eval; queryGame
			// reads them back the same way.
			localContentValues.put("gid", Integer.valueOf(mLevel.getProgress()));
			localContentValues.put("name", mLevel.getName());
			localContentValues.put("eval", Integer.valueOf(mLevel.getStage()));
			localContentValues.put("plotNum", Integer.valueOf(mLevel.getTotal()));
			// Returns the new row id, or -1 if the insert fails, for example when a row with the
			// same gid already exists.
			long l = localSQLiteDatabase.insert("Game_table", null, localContentValues);
			localContentValues.clear();
			localSQLiteDatabase.close();
			return l;
		}
	}
	public final long insertPlot(PlotEntity mLevel){
		synchronized (dbLock) {
			SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("pid", Integer.valueOf(mLevel.getId()));
			// levelMax holds the stage and evalMax the progress, matching how queryPlot and
			// updatePlot map them.
			localContentValues.put("levelMax", Integer.valueOf(mLevel.getStage()));
			localContentValues.put("evalMax", Integer.valueOf(mLevel.getProgress()));
			long l = localSQLiteDatabase.insert("Game_Plot_table", null, localContentValues);
			localContentValues.clear();
			localSQLiteDatabase.close();
			return l;
		}
	}
	public final long insertLevel(CurGameEntity mLevel){
		synchronized (dbLock) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues mContentValues = new ContentValues();
			mContentValues.put("combo", Integer.valueOf(mLevel.getMaxCombo()));
			mContentValues.put("delLine", Integer.valueOf(mLevel.getMaxLines()));
			mContentValues.put("eval", Integer.valueOf(mLevel.getMaxStars()));
			mContentValues.put("score", Integer.valueOf(mLevel.getMaxScore()));
			mContentValues.put("time", Long.valueOf(mLevel.getMinTime()));
			mContentValues.put("level", Integer.valueOf(mLevel.getLevel()));
			mContentValues.put("pid", Integer.valueOf(mLevel.getPlotId()));
			// lid autoincrements, so repeated inserts for the same pid and level add duplicate
			// rows, and queryLevel keeps only the first.
			long l = db.insert("Game_Level_table", null, mContentValues);
			mContentValues.clear();
			if (db != null)
				db.close();
			return l;
		}
	}

	public final GameEntity queryGame() {
		// Runs without dbLock and closes the database in finally, even after a failed read.
		SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
		GameEntity mLevel = null;
		// Unfiltered; only the first row is turned into an entity.
		Cursor localCursor = localSQLiteDatabase.query("Game_table", null,null, null, null, null, null);
		try {
			if (localCursor != null && localCursor.getCount() > 0)
				if (localCursor.moveToFirst()) {
					mLevel = new GameEntity();
					mLevel.setProgress(localCursor.getInt(localCursor.getColumnIndex("gid")));
					mLevel.setStage(localCursor.getInt(localCursor.getColumnIndex("eval")));
					mLevel.setName(localCursor.getString(localCursor.getColumnIndex("name")));
					mLevel.setStage(localCursor.getInt(localCursor.getColumnIndex("eval")));
					mLevel.setTotal(localCursor.getInt(localCursor.getColumnIndex("plotNum")));
				}
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			if (localCursor != null)
				localCursor.close();
			if (localSQLiteDatabase != null)
				localSQLiteDatabase.close();
		}
		return mLevel;
	}
	public final PlotEntity queryPlot(int gid) {
		SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
		PlotEntity mLevel = null;
		Cursor localCursor = localSQLiteDatabase.query("Game_Plot_table", null,
				"pid=?", new String[] { Integer.toString(gid) }, null,
				null, null);
		try {
			if (localCursor != null && localCursor.getCount() > 0)
				if (localCursor.moveToFirst()) {
					mLevel = new PlotEntity();
					// Positions follow the table's column order: 0 pid, 1 levelMax, 2 evalMax.
					mLevel.setId(localCursor.getInt(0));
					mLevel.setStage(localCursor.getInt(1));
					mLevel.setProgress(localCursor.getInt(2));
				}
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			if (localCursor != null)
				localCursor.close();
			if (localSQLiteDatabase != null)
				localSQLiteDatabase.close();
		}
		return mLevel;
	}
	public final CurGameEntity queryLevel(int gid,int pid) {
		SQLiteDatabase localSQLiteDatabase = this.getReadableDatabase();
		CurGameEntity mLevel = null;
		// The first argument is matched against pid and the second against level, whatever their
		// parameter names.
		Cursor localCursor = localSQLiteDatabase.query("Game_Level_table",null, "pid=? and level=?", new String[] {Integer.toString(gid),Integer.toString(pid) },null, null, null);
		try {
			if (localCursor != null && localCursor.getCount() > 0)
				if (localCursor.moveToFirst()) {
					mLevel = new CurGameEntity();
					localCursor.getPosition();
					// Positions follow the table's column order: 1 level, 2 score, 3 combo, 4
					// delLine, 5 eval, 6 pid, 7 time, with lid at 0 skipped.
					mLevel.setLevel(localCursor.getInt(1));
					mLevel.setMaxScore((localCursor.getInt(2)));
					mLevel.setMaxCombo(localCursor.getInt(3));
					mLevel.setMaxLines(localCursor.getInt(4));
					mLevel.setMaxStars(localCursor.getInt(5));
					mLevel.setPlotId(localCursor.getInt(6));
					mLevel.setMinTime(localCursor.getInt(7));
				}
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			if (localCursor != null)
				localCursor.close();
			if (localSQLiteDatabase != null)
				localSQLiteDatabase.close();
		}
		return mLevel;
	}
	
	public final int  updateGame(GameEntity mLevel){
		synchronized (dbLock) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues mContentValues = new ContentValues();
			mContentValues.put("plotNum", Integer.valueOf(mLevel.getTotal()));
			mContentValues.put("eval", Integer.valueOf(mLevel.getStage()));
			mContentValues.put("name", mLevel.getName());
			// The row is picked by the entity's progress, which is stored as gid; returns how many
			// rows changed, 0 if none matched.
			int l = db.update("Game_table", mContentValues,
					"gid=?", new String[] { Integer.toString(mLevel.getProgress()) });
			mContentValues.clear();
			db.close();
			return l;
		}
	}
	public final int  updatePlot(PlotEntity mLevel){
		synchronized (dbLock) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues mContentValues = new ContentValues();
			mContentValues.put("evalMax", Integer.valueOf(mLevel.getProgress()));
			mContentValues.put("levelMax", Integer.valueOf(mLevel.getStage()));
			int l = db.update("Game_Plot_table", mContentValues,
					"pid=?", new String[] {Integer.toString(mLevel.getId()) });
			mContentValues.clear();
			db.close();
			return l;
		}
	}
	public final int  updateLevel(CurGameEntity mLevel){
		synchronized (dbLock) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues mContentValues = new ContentValues();
			mContentValues.put("combo", Integer.valueOf(mLevel.getMaxCombo()));
			mContentValues.put("delLine",Integer.valueOf( mLevel.getMaxLines()));
			mContentValues.put("eval",Integer.valueOf(mLevel. getMaxStars()));
			mContentValues.put("score",Integer.valueOf(mLevel.getMaxScore()));
			mContentValues.put("time",Long.valueOf(mLevel.getMinTime()));
			// Updates every row with this level and pid, so duplicates all receive the merged
			// values.
			int l = db.update("Game_Level_table", mContentValues, "level=? and pid=?", new String[] {Integer.toString(mLevel.getLevel()) ,Integer.toString(mLevel.getPlotId())});
			mContentValues.clear();
			db.close();
			return l;
		}
	}

	/**
	 * 创建表
	 *
	 * @param db 数据库
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column defaults fill any field an insert leaves out.
		db.execSQL("create table Game_table (gid int default (0) primary key, name nvarchar(50), eval int default (0), " +
				"plotNum int default (1));");
		db.execSQL("create table Game_Plot_table (pid int default (1) primary key, levelMax int default (1), evalMax int default (0));");
		db.execSQL("create table Game_Level_table (lid INTEGER primary key autoincrement, level int default (1), score int default (0), " +
						"combo int default (0), delLine int default (0), eval int default (0), pid int default (1), time int default (0)); ");
	}

	/**
	 * 升级
	 *
	 * @param db         数据库
	 * @param oldVersion 旧版本
	 * @param newVersion 新版本
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops all three tables and recreates them, so stored progress is lost.
		db.execSQL("DROP TABLE IF EXISTS Game_Level_table");
		db.execSQL("DROP TABLE IF EXISTS Game_Plot_table");
		db.execSQL("DROP TABLE IF EXISTS Game_table");
		onCreate(db);
	}
}
