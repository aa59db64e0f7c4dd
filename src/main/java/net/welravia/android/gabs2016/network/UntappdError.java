/*
 * Top-level error response that holds only the "meta" object.
 */
package net.welravia.android.gabs2016.network;

import com.google.gson.annotations.Expose;

public class UntappdError {

    /**
     * Null if the JSON has no "meta" key.
     */
    @Expose
    private Meta meta;

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

}
