/*
 * Builds one greenDAO session over a database for five ad-related entity types, each with its own
 * DAO backed by a private copy of the shared DaoConfig. The constructor clones each config from
 * the map, sets its identity scope to the requested type, creates the DAO bound to this session,
 * and registers it under its entity class. clear() empties the identity scopes of those cloned
 * configs, dropping cached entity instances while leaving stored rows alone.
 */
package com.vallaria.ad.gen;

import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.bean.AdInterceptBean;
import com.vallaria.ad.bean.AdLocalConfig;
import com.vallaria.ad.bean.AdSourceConfigListBean;
import com.vallaria.ad.bean.AdStatisticsBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each DAO is built on the matching one, so clearing their identity
     * scopes in clear() empties the DAOs' caches.
     */
    private final DaoConfig adConfigListBeanDaoConfig;
    private final DaoConfig adInterceptBeanDaoConfig;
    private final DaoConfig adLocalConfigDaoConfig;
    private final DaoConfig adSourceConfigListBeanDaoConfig;
    private final DaoConfig adStatisticsBeanDaoConfig;

    private final AdConfigListBeanDao adConfigListBeanDao;
    private final AdInterceptBeanDao adInterceptBeanDao;
    private final AdLocalConfigDao adLocalConfigDao;
    private final AdSourceConfigListBeanDao adSourceConfigListBeanDao;
    private final AdStatisticsBeanDao adStatisticsBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up next private to this session, so sessions built
        // from the same map do not share cached entities. The map needs an entry for each of the
        // five DAO classes; a missing one makes get return null and the clone call throw
        // NullPointerException.
        adConfigListBeanDaoConfig = daoConfigMap.get(AdConfigListBeanDao.class).clone();
        adConfigListBeanDaoConfig.initIdentityScope(type);

        adInterceptBeanDaoConfig = daoConfigMap.get(AdInterceptBeanDao.class).clone();
        adInterceptBeanDaoConfig.initIdentityScope(type);

        adLocalConfigDaoConfig = daoConfigMap.get(AdLocalConfigDao.class).clone();
        adLocalConfigDaoConfig.initIdentityScope(type);

        adSourceConfigListBeanDaoConfig = daoConfigMap.get(AdSourceConfigListBeanDao.class).clone();
        adSourceConfigListBeanDaoConfig.initIdentityScope(type);

        adStatisticsBeanDaoConfig = daoConfigMap.get(AdStatisticsBeanDao.class).clone();
        adStatisticsBeanDaoConfig.initIdentityScope(type);

        // Each DAO receives its cloned config and this session, and is created only after all
        // configs have their identity scope set.
        adConfigListBeanDao = new AdConfigListBeanDao(adConfigListBeanDaoConfig, this);
        adInterceptBeanDao = new AdInterceptBeanDao(adInterceptBeanDaoConfig, this);
        adLocalConfigDao = new AdLocalConfigDao(adLocalConfigDaoConfig, this);
        adSourceConfigListBeanDao = new AdSourceConfigListBeanDao(adSourceConfigListBeanDaoConfig, this);
        adStatisticsBeanDao = new AdStatisticsBeanDao(adStatisticsBeanDaoConfig, this);

        // Registration maps each entity class to its DAO in the base session, which is how generic
        // calls that take only an entity find the DAO to use.
        registerDao(AdConfigListBean.class, adConfigListBeanDao);
        registerDao(AdInterceptBean.class, adInterceptBeanDao);
        registerDao(AdLocalConfig.class, adLocalConfigDao);
        registerDao(AdSourceConfigListBean.class, adSourceConfigListBeanDao);
        registerDao(AdStatisticsBean.class, adStatisticsBeanDao);
    }
    
    /**
     * Only in-memory identity scopes are emptied; rows in the database stay, and later loads read
     * them again.
     */
    public void clear() {
        adConfigListBeanDaoConfig.clearIdentityScope();
        adInterceptBeanDaoConfig.clearIdentityScope();
        adLocalConfigDaoConfig.clearIdentityScope();
        adSourceConfigListBeanDaoConfig.clearIdentityScope();
        adStatisticsBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO made in the constructor, so every call gives the same
     * instance for this session's lifetime.
     */
    public AdConfigListBeanDao getAdConfigListBeanDao() {
        return adConfigListBeanDao;
    }

    public AdInterceptBeanDao getAdInterceptBeanDao() {
        return adInterceptBeanDao;
    }

    public AdLocalConfigDao getAdLocalConfigDao() {
        return adLocalConfigDao;
    }

    public AdSourceConfigListBeanDao getAdSourceConfigListBeanDao() {
        return adSourceConfigListBeanDao;
    }

    public AdStatisticsBeanDao getAdStatisticsBeanDao() {
        return adStatisticsBeanDao;
    }

}
