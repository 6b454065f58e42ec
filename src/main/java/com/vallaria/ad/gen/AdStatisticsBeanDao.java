/*
 * Maps AdStatisticsBean to AD_STATISTICS_BEAN, one row per ad event: position, event code and
 * time, all INTEGER NOT NULL. EmptyAdFactory.addStatistics inserts one row per recorded event.
 */
package com.vallaria.ad.gen;

import com.vallaria.ad.bean.AdStatisticsBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AD_STATISTICS_BEAN".
 */
public class AdStatisticsBeanDao extends BeanDao<AdStatisticsBean> {

    public static final String TABLENAME = "AD_STATISTICS_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Position = new Property(1, int.class, "position", false, "POSITION");
        public final static Property Code = new Property(2, int.class, "code", false, "CODE");
        /**
         * Milliseconds since the epoch, as addStatistics takes them from System.currentTimeMillis.
         */
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }

    public AdStatisticsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, AdStatisticsBean.class);
    }
}
