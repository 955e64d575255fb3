package app.ads;

/**
 * One house ad from the stored config: where a click leads, its images, and its texts.
 */
public class AdItem {

    public final String redirectUrl;
    public final String mediaLink;
    public final String title;
    public final String desc;
    public final String btnText;
    public final String iconLink;

    public AdItem(String redirectUrl, String mediaLink, String title, String desc, String btnText, String iconLink) {
        this.redirectUrl = redirectUrl;
        this.mediaLink = mediaLink;
        this.title = title;
        this.desc = desc;
        this.btnText = btnText;
        this.iconLink = iconLink;
    }
}
