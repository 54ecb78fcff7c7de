/*
 * One achievement record; being Serializable, it can be put whole into an Intent or Bundle.
 */
package com.fentavik.protocol.data.mode;

import java.io.Serializable;

public class AchievementInfo implements Serializable {
    public int id;
    public String title;
    public String patentTypeDesc;
    public String maturityDesc;
    public String province;
    public String city;
}
