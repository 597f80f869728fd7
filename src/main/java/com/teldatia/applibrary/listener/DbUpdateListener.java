/*
 * Schema upgrade hook receiving the QkDb wrapper, the raw SQLiteDatabase, and the old and new
 * version numbers.
 */
package com.teldatia.applibrary.listener;

import android.database.sqlite.SQLiteDatabase;

import com.teldatia.applibrary.db.QkDb;

/**
 * 数据库具备版本更新功能，一旦版本更新了，将调用该接口去更新操作；
 */

public interface DbUpdateListener {
	public void onUpgrade(QkDb qkdb, SQLiteDatabase db, int oldVersion, int newVersion);
}
