/*
 * Holds the "messages" list of strings from an API error body; null when that key is absent.
 */
package api.error;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class ErrorMessages {

    @SerializedName("messages")
    private List<String> messages;

    public final List<String> getMessages() {
        return this.messages;
    }

}
