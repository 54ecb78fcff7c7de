/*
 * One college record, Serializable; tecNum is held as a String while expertNum and labNum are
 * ints.
 */
package com.fentavik.protocol.data.mode;

import java.io.Serializable;

public class CollegeInfo implements Serializable {
    public int collegeUserId;
    public String facePhoto;
    public String collegeName;
    public String subject;
    public String tecNum;
    public int expertNum;
    public int labNum;
    public String province;
    public String city;
}
