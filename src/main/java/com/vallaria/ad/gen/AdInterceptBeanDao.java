/*
 * Maps AdInterceptBean to AD_INTERCEPT_BEAN: an id key, a position and a long interceptUntil
 * value, both stored as INTEGER NOT NULL. BeanDao does all reading and writing from these
 * Properties.
 */
package com.vallaria.ad.gen;

import com.vallaria.ad.bean.AdInterceptBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AD_INTERCEPT_BEAN".
 */
public class AdInterceptBeanDao extends BeanDao<AdInterceptBean> {

    public static final String TABLENAME = "AD_INTERCEPT_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Position = new Property(1, int.class, "position", false, "POSITION");
        public final static Property InterceptUntil = new Property(2, long.class, "interceptUntil", false, "INTERCEPT_UNTIL");
    }

    public AdInterceptBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, AdInterceptBean.class);
    }
}
