/*
 * ChooseItem subclass that adds nothing and hands text and value straight to the parent.
 */
package wxzd.com.maincostume.model;

public class SendAdapterBean extends ChooseItem {
    public SendAdapterBean(String pText, String pValue) {
        super(pText, pValue);
    }
}
