// Stand-in for GroMore's full-screen video slot.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotFullVideo {
}
