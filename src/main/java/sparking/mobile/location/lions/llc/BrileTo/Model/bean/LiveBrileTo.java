package sparking.mobile.location.lions.llc.BrileTo.Model.bean;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LiveBrileTo implements Serializable {

    /**
     * The JSON key is LiveBrileToMain, which matches neither the field nor the accessor
     * names. The list is null when that key is absent.
     */
    @SerializedName("LiveBrileToMain")
    private List<BrileToMediaItem> livecallerScreenMedia;


    public List<BrileToMediaItem> getBrileToMedia() {
        return livecallerScreenMedia;
    }

    public void setBrileToMedia(List<BrileToMediaItem> brileToMedia) {
        this.livecallerScreenMedia = brileToMedia;
    }

    @Override
    public String toString() {
        return
                "LiveBrileTo{" +
                        "brileToMedia = '" + livecallerScreenMedia + '\'' +
                        "}";
    }
}
