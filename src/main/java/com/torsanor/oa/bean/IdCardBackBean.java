package com.torsanor.oa.bean;

import java.io.Serializable;

/**
 * Back side of a scanned ID card: only the saved photo path. Passed back from the scanner as the
 * Serializable extra "data".
 */
public class IdCardBackBean implements Serializable {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
