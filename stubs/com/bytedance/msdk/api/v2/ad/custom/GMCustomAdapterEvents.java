// Stand-in support for the GroMore custom adapter bases: the mediation side's record of what an
// adapter reported, in order (e.g. "loadSuccess:120.0", "show", "close").
package com.bytedance.msdk.api.v2.ad.custom;

import java.util.ArrayList;
import java.util.List;

public class GMCustomAdapterEvents {
    public final List<String> events = new ArrayList<>();
    public int biddingType;
}
