// Stand-in for GroMore's interstitial slot.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial {
}
