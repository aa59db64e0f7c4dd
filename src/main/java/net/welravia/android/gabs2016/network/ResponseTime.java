/*
 * Gson model of "response_time": a numeric time plus the unit string it is measured in.
 */
package net.welravia.android.gabs2016.network;

import com.google.gson.annotations.Expose;

public class ResponseTime {

    @Expose
    private String measure;
    /**
     * Stays 0 when the key is absent.
     */
    @Expose
    private float time;

    public String getMeasure() {
        return measure;
    }

    public float getTime() {
        return time;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public void setTime(float time) {
        this.time = time;
    }

}
