/*
 * Mutable bean with a getter and setter for each column of a ContactDatabase contact row. Nothing
 * here checks values: the getters return exactly what was set, text fields start null and imgVid
 * starts at 0.
 */
package model;

/**
 * One row of ContactDatabase's contact table: a contact and the caller-screen theme set for it.
 * imgVid is the theme's type (0 image, 1 video, 2 GIF).
 */
public class ContactInfo {
    private String photo;
    private String name;
    private String number;
    private String theme;
    /**
     * The answer and decline buttons are stored as text, unlike ButtonTheme's int drawable ids.
     */
    private String acceptBtn;
    private String dismissBtn;
    private String trueFalse;
    /**
     * A new instance reads as 0, the image type, until this is set.
     */
    private int imgVid;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getAcceptBtn() {
        return acceptBtn;
    }

    public void setAcceptBtn(String acceptBtn) {
        this.acceptBtn = acceptBtn;
    }

    public String getDismissBtn() {
        return dismissBtn;
    }

    public void setDismissBtn(String dismissBtn) {
        this.dismissBtn = dismissBtn;
    }

    public String getTrueFalse() {
        return trueFalse;
    }

    public void setTrueFalse(String trueFalse) {
        this.trueFalse = trueFalse;
    }

    public int getImgVid() {
        return imgVid;
    }

    public void setImgVid(int imgVid) {
        this.imgVid = imgVid;
    }
}
