package sparking.mobile.location.lions.llc.BrileTo.Model.bean;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One category group within LiveBrileToMain. The caller list stays null when its key is
 * missing, so check it before iterating. Serializing this object also serializes every CallerItem
 * in the list.
 */
public class BrileToMediaItem implements Serializable {

    @SerializedName("caller")
    private List<CallerItem> caller;

    @SerializedName("id")
    private String id;

    @SerializedName("category")
    private String category;

    public List<CallerItem> getCaller() {
        return caller;
    }

    public String getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public void setCaller(List<CallerItem> caller) {
        this.caller = caller;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return
                "BrileToMediaItem{" +
                        "caller = '" + caller + '\'' +
                        ",id = '" + id + '\'' +
                        ",category = '" + category + '\'' +
                        "}";
    }
}
