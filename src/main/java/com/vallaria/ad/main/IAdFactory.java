/*
 * Lifecycle of an ad source factory; destroy ends its work and, in EmptyAdFactory, detaches every
 * listener.
 */
package com.vallaria.ad.main;

public interface IAdFactory {
    void destroy();
}
