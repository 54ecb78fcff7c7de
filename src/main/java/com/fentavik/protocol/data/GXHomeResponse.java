/*
 * Reply body of the home request; data holds all home content.
 */
package com.fentavik.protocol.data;

import com.fentavik.protocol.data.mode.GXHomeInfo;
import com.ky.syntask.protocol.data.BaseResponse;

public class GXHomeResponse extends BaseResponse {
    public GXHomeInfo data;
}
