/*
 * Gson model of the "meta" object in an API response: a status code, error details and a nested
 * ResponseTime. @SerializedName maps the snake_case JSON keys to the camelCase fields.
 * UntappdError wraps one of these for error bodies.
 */
package net.welravia.android.gabs2016.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Meta {

    /**
     * Boxed Integer, so a response without "code" leaves this null rather than 0; callers must
     * null-check before unboxing.
     */
    @Expose
    private Integer code;
    @SerializedName("developer_friendly")
    @Expose
    private String developerFriendly;
    @SerializedName("error_detail")
    @Expose
    private String errorDetail;
    @SerializedName("error_type")
    @Expose
    private String errorType;
    /**
     * Nested object parsed into ResponseTime.
     */
    @SerializedName("response_time")
    @Expose
    private ResponseTime responseTime;

    public Integer getCode() {
        return code;
    }

    public String getDeveloperFriendly() {
        return developerFriendly;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getErrorType() {
        return errorType;
    }

    public ResponseTime getResponseTime() {
        return responseTime;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setDeveloperFriendly(String developerFriendly) {
        this.developerFriendly = developerFriendly;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setResponseTime(ResponseTime responseTime) {
        this.responseTime = responseTime;
    }

}
