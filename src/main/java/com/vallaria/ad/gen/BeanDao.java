/*
 * A generic greenDAO DAO that works by reflection instead of per-entity code. The constructor ties
 * each Property to the entity field of the same name by ordinal, and bindValues, readEntity and
 * key handling all index that array. createTable builds its SQL from the same Properties, so table
 * columns, bind positions and cursor offsets all follow ordinal order. The entity needs a
 * no-argument constructor for readEntity and a Long field at ordinal 0 as its key.
 */
package com.vallaria.ad.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;

/**
 * DAO for an entity whose fields are named as its Properties, the first being the Long "id" key.
 * Columns: Long/long/int/boolean as INTEGER, String as TEXT, double as REAL.
 */
abstract class BeanDao<T> extends AbstractDao<T, Long> {
    private final Class<T> type;
    private final Field[] fields;

    BeanDao(DaoConfig config, DaoSession daoSession, Class<T> type) {
        super(config, daoSession);
        this.type = type;
        // Sized by property count and filled by ordinal, so ordinals must run 0 to n-1 without
        // gaps, or a slot stays null or the index overflows.
        fields = new Field[config.properties.length];
        try {
            for (Property p : config.properties) {
                fields[p.ordinal] = type.getDeclaredField(p.name);
                // Lets the private entity fields be read and written.
                fields[p.ordinal].setAccessible(true);
            }
        } catch (NoSuchFieldException e) {
            // A Property naming no field fails when the DAO is built, wrapped as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    static void createTable(Database db, DaoConfig config, boolean ifNotExists) {
        // For AdStatisticsBeanDao this builds CREATE TABLE "AD_STATISTICS_BEAN" ("_id" INTEGER
        // PRIMARY KEY AUTOINCREMENT,"POSITION" INTEGER NOT NULL,"CODE" INTEGER NOT NULL,"TIME"
        // INTEGER NOT NULL);
        StringBuilder sql = new StringBuilder("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + config.tablename + "\" (");
        for (Property p : config.properties) {
            // A comma goes before every column except ordinal 0, so the key column has to come
            // first.
            sql.append(p.ordinal == 0 ? "" : ",").append('"').append(p.columnName).append("\" ");
            if (p.primaryKey) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else if (p.type == String.class) {
                sql.append("TEXT");
            } else if (p.type == double.class) {
                sql.append("REAL NOT NULL");
            } else {
                sql.append("INTEGER NOT NULL");
            }
        }
        db.execSQL(sql.append(");").toString());
    }

    static void dropTable(Database db, DaoConfig config, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + config.tablename + "\"");
    }

    private Object get(T entity, int i) {
        try {
            return fields[i].get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void set(T entity, int i, Object value) {
        try {
            fields[i].set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // A null field binds nothing below, so bindings are cleared first to leave that position
        // NULL rather than a value kept from an earlier entity.
        stmt.clearBindings();
        for (int i = 0; i < fields.length; i++) {
            Object v = get(entity, i);
            // Double is a Number, so it is kept out of the integer branch; Integer and Long both
            // bind via longValue, and Boolean, not being a Number, binds 1 or 0.
            if (v instanceof Number && !(v instanceof Double)) {
                // Bind positions are 1-based, so field i goes to i + 1; a null id at slot 0 stays
                // NULL for the database to assign.
                stmt.bindLong(i + 1, ((Number) v).longValue());
            } else if (v instanceof Double) {
                stmt.bindDouble(i + 1, (Double) v);
            } else if (v instanceof Boolean) {
                stmt.bindLong(i + 1, (Boolean) v ? 1L : 0L);
            } else if (v != null) {
                stmt.bindString(i + 1, v.toString());
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        // Wraps the platform statement so both bind forms share the same logic.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key column as a nullable Long.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        try {
            // Needs an accessible no-argument constructor; a failure becomes
            // IllegalStateException.
            T entity = type.newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        for (int i = 0; i < fields.length; i++) {
            // The offset is where this entity's columns start in the cursor; field i is read from
            // column offset + i.
            int col = offset + i;
            Class<?> t = fields[i].getType();
            if (cursor.isNull(col)) {
                // A NULL column sets object fields to null but leaves primitives at 0 or false,
                // since setting null on a primitive field would throw.
                if (!t.isPrimitive()) {
                    set(entity, i, null);
                }
            } else if (t == Long.class || t == long.class) {
                set(entity, i, cursor.getLong(col));
            } else if (t == int.class || t == Integer.class) {
                set(entity, i, cursor.getInt(col));
            } else if (t == boolean.class) {
                set(entity, i, cursor.getShort(col) != 0);
            } else if (t == double.class) {
                set(entity, i, cursor.getDouble(col));
            } else {
                set(entity, i, cursor.getString(col));
            }
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        set(entity, 0, rowId);
        // The new row id is written into field 0, so the entity carries its key after insert and
        // getKey returns it.
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        // A null entity gives a null key, so hasKey is false for it and for any entity whose id is
        // unset.
        return entity == null ? null : (Long) get(entity, 0);
    }

    @Override
    public boolean hasKey(T entity) {
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
