/*
 * Holds one entry of BrileToMediaItem's caller list: Gson fills thumb, link and id from same-named
 * keys, leaving any missing key's field null.
 */
package sparking.mobile.location.lions.llc.BrileTo.Model.bean;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class CallerItem implements Serializable {

    @SerializedName("thumb")
    private String thumb;

    @SerializedName("link")
    private String link;

    @SerializedName("id")
    private String id;


    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getThumb() {
        return thumb;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * Builds its text from the raw fields, so absent values print as null; it is used for logging
     * and changes no state.
     */
    @Override
    public String toString() {
        return
                "CallerItem{" +
                        ",thumb = '" + thumb + '\'' +
                        ",link = '" + link + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
