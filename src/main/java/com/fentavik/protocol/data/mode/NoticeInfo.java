/*
 * One notice; only its title is carried.
 */
package com.fentavik.protocol.data.mode;

public class NoticeInfo {
    public String title;
}
