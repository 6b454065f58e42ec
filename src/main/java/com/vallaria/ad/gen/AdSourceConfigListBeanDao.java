/*
 * Maps AdSourceConfigListBean to AD_SOURCE_CONFIG_LIST_BEAN. Each row names one source that serves
 * an ad position, with its place id, priority and weight. YoYoAdManager.save refills the table
 * from every fetched config, and getSources selects rows by the Position property.
 */
package com.vallaria.ad.gen;

import com.vallaria.ad.bean.AdSourceConfigListBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AD_SOURCE_CONFIG_LIST_BEAN".
 */
public class AdSourceConfigListBeanDao extends BeanDao<AdSourceConfigListBean> {

    public static final String TABLENAME = "AD_SOURCE_CONFIG_LIST_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column getSources filters on; a position with no rows gives an empty list.
         */
        public final static Property Position = new Property(1, int.class, "position", false, "POSITION");
        public final static Property Source = new Property(2, String.class, "source", false, "SOURCE");
        public final static Property AdPlaceId = new Property(3, String.class, "adPlaceId", false, "AD_PLACE_ID");
        public final static Property Priority = new Property(4, int.class, "priority", false, "PRIORITY");
        /**
         * save stores 1 when the config omits weight, and 0 when it omits priority.
         */
        public final static Property Weight = new Property(5, int.class, "weight", false, "WEIGHT");
    }

    public AdSourceConfigListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, AdSourceConfigListBean.class);
    }
}
