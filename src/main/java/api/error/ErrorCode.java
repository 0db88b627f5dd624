/*
 * Holds the numeric "code" field of an API error body; null when absent.
 */
package api.error;

import com.google.gson.annotations.SerializedName;

public final class ErrorCode {

    @SerializedName("code")
    private Integer code;

    public final Integer getCode() {
        return this.code;
    }

}
