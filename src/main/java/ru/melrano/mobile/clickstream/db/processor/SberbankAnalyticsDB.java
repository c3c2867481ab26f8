/*
 * Declares an abstract Room database type that adds no members to RoomDatabase.
 */
package ru.melrano.mobile.clickstream.db.processor;

import androidx.room.RoomDatabase;

public abstract class SberbankAnalyticsDB extends RoomDatabase {
}
