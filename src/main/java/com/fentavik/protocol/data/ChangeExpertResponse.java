/*
 * Reply body of the expert change request; data holds the experts returned.
 */
package com.fentavik.protocol.data;

import com.fentavik.protocol.data.mode.ResExpertInfo;
import com.ky.syntask.protocol.data.BaseResponse;

import java.util.ArrayList;

public class ChangeExpertResponse extends BaseResponse {
    public ArrayList<ResExpertInfo> data;
}
