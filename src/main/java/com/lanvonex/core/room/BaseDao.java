package com.lanvonex.core.room;

import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Update;

import java.util.Collections;
import java.util.List;

/**
 * Base of the Room DAOs: the generated implementation writes the list insert and the update; the
 * single and bulk inserts go through the list insert.
 */
public abstract class BaseDao<T> {

    /**
     * Inserts all items in one transaction, replacing rows with the same key. Returns one row id
     * per item, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract Long[] insert(List<? extends T> items);

    @Update
    public abstract void update(T item);

    public void insert(T item) {
        insert(Collections.singletonList(item));
    }

    public void insertAll(List<? extends T> items) {
        insert(items);
    }
}
