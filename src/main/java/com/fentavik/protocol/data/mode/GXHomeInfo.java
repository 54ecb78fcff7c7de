/*
 * All home content: notices, entry-icon pictures, fairs and banner ads.
 */
package com.fentavik.protocol.data.mode;

import java.util.ArrayList;

public class GXHomeInfo {
    public ArrayList<NoticeInfo> noticeList;
    public GXHomeIcon pics;
    public ArrayList<FairAbsInfo> actionList;
    public ArrayList<AdsInfo> adPics;
}
