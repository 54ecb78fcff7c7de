/*
 * Summary of one fair, listed in the home reply's actionList.
 */
package com.fentavik.protocol.data.mode;

public class FairAbsInfo {
    public int eId;
    public String eName;
    public String eLogo;
    public String sponsor;
    public String eTime;
}
