/*
 * Implements the abstract database by telling Room's open helper how to create, drop and check the
 * events table. It also sets up change tracking for that table, clears it on request and hands out
 * one lazily built EventDaoImpl. On open, RoomOpenHelper compares the stored identity hash,
 * creates tables on a new file and uses onValidateSchema to compare the real table with the
 * expected one. Callbacks registered on the builder are forwarded on create, on open and on
 * destructive migration.
 */
package ru.dalvoza.analytics.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

public class DalvozaAnalyticsDatabase_Impl : DalvozaAnalyticsDatabase() {
  /**
   * Built on the first eventDao() call and then reused, so all callers share one DAO and its
   * adapters.
   */
  private val eventDao: Lazy<EventDao> = lazy {
    EventDaoImpl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Column names, types and flags must match the TableInfo built in onValidateSchema, or
        // validation fails when the database opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `date_time` TEXT NOT NULL, `parameters` TEXT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the identity hash that RoomOpenHelper compares on each open with the first hash
        // passed below. INSERT OR REPLACE keeps this to a single row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '24d2d90dd639b04a5b7c15cfd6a5e7dc')")
      }

      // Used on destructive migration. It drops the table, then notifies each registered callback.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `events`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // Stores the open connection first, so the tracker and the callbacks below see a ready
        // database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
        dropFtsSyncTriggers(db)
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        // Expected shape of events. Each Column gives the name, the type, the not-null flag, the
        // primary-key position (1 only for id) and no default. The five entries match the five
        // columns in createAllTables.
        val _columnsEvents: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsEvents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvents.put("uuid", TableInfo.Column("uuid", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvents.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvents.put("date_time", TableInfo.Column("date_time", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvents.put("parameters", TableInfo.Column("parameters", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEvents: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesEvents: HashSet<TableInfo.Index> = HashSet(0)
        val _infoEvents: TableInfo = TableInfo("events", _columnsEvents, _foreignKeysEvents,
            _indicesEvents)
        val _existingEvents: TableInfo = TableInfo.read(db, "events")
        // Any difference, such as a missing column or a changed type, fails validation with both
        // shapes in the message, and opening then fails.
        if (!_infoEvents.equals(_existingEvents)) {
          return RoomOpenHelper.ValidationResult(false,
              "events(ru.dalvoza.analytics.data.db.DalvozaAnalyticsEvent).\n Expected:\n" + _infoEvents +
              "\n Found:\n" + _existingEvents)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    },
    "24d2d90dd639b04a5b7c15cfd6a5e7dc", "3c9b339fb02d8457f012a5cbbc24bf43")
    // The helper factory from the builder creates the actual SQLite helper with the database file
    // name and the callback above.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    // Only events is observed, with no shadow tables or views mapped onto it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "events")
  }

  public override fun clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `events`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs after the transaction ends. The full checkpoint moves WAL pages into the main file.
      // VACUUM, which SQLite refuses inside a transaction, runs only when no outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    // EventDao needs no type converters beyond the database-level Converters.
    _typeConvertersMap.put(EventDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * Version 1 has no auto-migrations, so both the spec set and the migration list are empty.
   */
  public override
      fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: ArrayList<Migration> = ArrayList()
    return _autoMigrations
  }

  public override fun eventDao(): EventDao = eventDao.value
}
