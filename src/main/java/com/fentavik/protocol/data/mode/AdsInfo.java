/*
 * One banner ad: its picture address and the link it leads to.
 */
package com.fentavik.protocol.data.mode;

public class AdsInfo {
    public String link;
    public String pic;
}
