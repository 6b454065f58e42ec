/*
 * Maps AdLocalConfig to AD_LOCAL_CONFIG, which holds an app id and a channel as nullable TEXT
 * columns. YoYoAdManager.init writes it with key 1 through insertOrReplace, so repeated init calls
 * overwrite that row instead of adding rows.
 */
package com.vallaria.ad.gen;

import com.vallaria.ad.bean.AdLocalConfig;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AD_LOCAL_CONFIG".
 */
public class AdLocalConfigDao extends BeanDao<AdLocalConfig> {

    public static final String TABLENAME = "AD_LOCAL_CONFIG";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "APP_ID");
        public final static Property Channel = new Property(2, String.class, "channel", false, "CHANNEL");
    }

    public AdLocalConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, AdLocalConfig.class);
    }
}
