/*
 * A serializable bundle of endpoint, log directory, suffix filter and form tag, carried to
 * UploadLogService as an Intent extra.
 */
package com.dorrorel;

import java.io.Serializable;

public class UploadConfig implements Serializable {
    public String url;
    public String logDir;
    public String suffix;
    public String tag;
    public UploadConfig(String url,String logDir,String suffix , String tag) {
        this.url =url;
        this.logDir =logDir;
        this.suffix = suffix;
        this.tag = tag;
    }
}
