package com.fentavik.protocol.data.mode;

import java.io.Serializable;

public class ResExpertInfo implements Serializable {
    /** 1 for an expert of the platform; other values are experts one can ask. */
    public int expertType;
    public int expertUserId;
    public String facePhoto;
    public String showName;
    public String subject;
    public String province;
    public String city;
}
