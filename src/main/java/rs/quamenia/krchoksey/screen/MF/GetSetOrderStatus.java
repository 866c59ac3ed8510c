package rs.quamenia.krchoksey.screen.MF;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to an order or a mandate request: a status ("success" when it went through) and the
 * message shown to the user.
 */
public class GetSetOrderStatus {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Only "success" means the request went through; null when the reply has no "status" key.
     */
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
