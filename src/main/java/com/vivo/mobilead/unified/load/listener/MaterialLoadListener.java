/*
 * Callback for a material load, told either the AdError it failed with or the loaded ADItemData.
 */
package com.vivo.mobilead.unified.load.listener;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;

public interface MaterialLoadListener {
    void onLoadFailed(AdError error);

    void onLoadSuccess(ADItemData data);
}
