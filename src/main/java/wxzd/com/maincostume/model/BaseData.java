package wxzd.com.maincostume.model;

import java.util.List;

/**
 * One page of a paged reply: the rows of this page and the total count across every page.
 */
public class BaseData<T> {
    private List<T> content;
    private int totalElements;

    public List<T> getContent() {
        return content;
    }

    /**
     * As text, for the tab counters.
     */
    public String getTotalElements() {
        return String.valueOf(totalElements);
    }

    public int totalSize() {
        return totalElements;
    }

    public int total() {
        return totalElements;
    }
}
