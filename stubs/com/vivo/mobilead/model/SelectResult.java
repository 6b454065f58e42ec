// Stand-in for the vivo ad SDK's selection result: the request result plus what was picked.
package com.vivo.mobilead.model;

public class SelectResult extends AdResult {
    public String token;
    public String positionId;
    public int loadedId = -1;
    public int priorityId = -1;
    public String logInfo;
    public String selectedId;
}
