/*
 * Reply body of the achievement change request; data holds the achievements returned.
 */
package com.fentavik.protocol.data;

import com.fentavik.protocol.data.mode.AchievementInfo;
import com.ky.syntask.protocol.data.BaseResponse;

import java.util.ArrayList;

public class ChangeAchievementResponse extends BaseResponse {
    public ArrayList<AchievementInfo> data;
}
