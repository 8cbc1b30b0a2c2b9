package sparking.mobile.location.lions.llc.BrileTo.Model.bean;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Root object returned by getBrileTo for LiveCaller.json. Its only key, LiveBrileTo, is
 * read through getBrileToApp, whose name differs from the setter's.
 */
public class liveCallersceenbean implements Serializable {

    @SerializedName("LiveBrileTo")
    private LiveBrileTo livecallerScreen;


    public LiveBrileTo getBrileToApp() {
        return livecallerScreen;
    }

    public void setLiveBrileTo(LiveBrileTo livecallerScreen) {
        this.livecallerScreen = livecallerScreen;
    }

    @Override
    public String toString() {
        return
                "Callersceenbean{" +
                        "brileToApp = '" + livecallerScreen + '\'' +
                        "}";
    }
}
