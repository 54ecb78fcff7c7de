package com.fentavik.protocol.data.mode;

/** Picture addresses of the three entry icons. */
public class GXHomeIcon {
    public String news;
    public String policy;
    public String service;
}
