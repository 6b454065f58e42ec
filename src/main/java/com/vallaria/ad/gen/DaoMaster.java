/*
 * Lists the five record DAOs once and uses that list to create tables, drop them and register
 * configs. A DAO class added to DAOS therefore gets all three. DevOpenHelper opens the database at
 * this schema version: it creates every table on first open and, on a version change, drops and
 * recreates them, losing all stored rows. newSession builds a DaoSession over the registered
 * configs.
 */
package com.vallaria.ad.gen;

import android.content.Context;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Arrays;
import java.util.List;

/**
 * Schema of the ad records; makes the DaoSession.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Changing it makes DevOpenHelper.onUpgrade drop every table and recreate it empty on the next
     * open.
     */
    public static final int SCHEMA_VERSION = 1;

    private static final List<Class<? extends AbstractDao<?, ?>>> DAOS = Arrays.asList(
            AdConfigListBeanDao.class, AdInterceptBeanDao.class, AdLocalConfigDao.class,
            AdSourceConfigListBeanDao.class, AdStatisticsBeanDao.class);

    public static void createAllTables(Database db, boolean ifNotExists) {
        for (Class<? extends AbstractDao<?, ?>> dao : DAOS) {
            // A fresh DaoConfig per DAO class supplies its table name and Properties.
            BeanDao.createTable(db, new DaoConfig(db, dao), ifNotExists);
        }
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        for (Class<? extends AbstractDao<?, ?>> dao : DAOS) {
            BeanDao.dropTable(db, new DaoConfig(db, dao), ifExists);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        for (Class<? extends AbstractDao<?, ?>> dao : DAOS) {
            // Each config goes into daoConfigMap, which newSession hands to DaoSession.
            registerDaoClass(dao);
        }
    }

    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope, under which greenDAO caches entities loaded by key for
        // the life of the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open and drops and recreates them on a schema change.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF EXISTS keeps a missing table from aborting the drop; config, statistics and all
            // other rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
