package wxzd.com.maincostume.model;

/**
 * An uploaded allot picture, sent back with the pile as one of PostPileFiles.attaches.
 */
public class AllotPileFiles {
    private String attachType;
    private String attachPath;
    private String fileName;
    private String zipAttachPath;

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    public String getFileName() {
        return fileName;
    }
}
