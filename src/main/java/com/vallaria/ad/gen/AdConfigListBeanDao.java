/*
 * Maps AdConfigListBean to the AD_CONFIG_LIST_BEAN table, one row per ad position with its ad
 * type, keyed by an autoincrement id. BeanDao does all the reading, writing and table creation,
 * finding entity fields by these property names.
 */
package com.vallaria.ad.gen;

import com.vallaria.ad.bean.AdConfigListBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AD_CONFIG_LIST_BEAN".
 */
public class AdConfigListBeanDao extends BeanDao<AdConfigListBean> {

    public static final String TABLENAME = "AD_CONFIG_LIST_BEAN";

    public static class Properties {
        /**
         * The ordinal sets column order and field slot; ordinal 0 must be the Long id, since
         * BeanDao writes insert row ids into slot 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Position = new Property(1, int.class, "position", false, "POSITION");
        public final static Property AdType = new Property(2, int.class, "adType", false, "AD_TYPE");
    }

    public AdConfigListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, AdConfigListBean.class);
    }
}
