/*
 * Holds one group of pictures with its type, title, sample list, a maximum count and two flags.
 * The counting methods scan the picture list by each item's type code: codes 1 and 2 both count as
 * present pictures, and only code 1 makes needSendImage true. A null list counts as empty
 * everywhere.
 */
package wxzd.com.maincostume.model;

import java.util.List;

public class SelectImageItem {

    private List<PictureItem> mPictureItem;
    private String type;
    /**
     * Both flags default to false until set.
     */
    private boolean must, add;
    private int maxCount;
    private String title;//标题
    private List<SampleBean> sampleList;

    public List<SampleBean> getSampleList() {
        return sampleList;
    }

    public void setSampleList(List<SampleBean> sampleList) {
        this.sampleList = sampleList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Counts pictures whose type code is 1 or 2; any other code is ignored, and a null list gives
     * 0.
     */
    public int getSelectCount() {
        int count = 0;
        if (mPictureItem != null) {
            for (PictureItem item : mPictureItem) {
                if (item.getTypeCode() == 2||item.getTypeCode() == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * True as soon as one item has type code 1; items with code 2 alone give false.
     */
    public boolean needSendImage() {
        if (mPictureItem != null) {
            for (PictureItem item : mPictureItem) {
                if (item.getTypeCode() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives the same answer as getSelectCount() > 0 but stops at the first match.
     */
    public boolean hasPicture() {
        if (mPictureItem != null) {
            for (PictureItem item : mPictureItem) {
                if (item.getTypeCode() == 1 || item.getTypeCode() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Remaining free slots, for example maxCount 5 with three code-1 or code-2 items gives 2; it
     * goes below zero when the list holds more such items than maxCount.
     */
    public int getSelectMax() {
        return maxCount - getSelectCount();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public List<PictureItem> getPictureItem() {
        return mPictureItem;
    }

    public void setPictureItem(List<PictureItem> mPictureItem) {
        this.mPictureItem = mPictureItem;
    }
}
