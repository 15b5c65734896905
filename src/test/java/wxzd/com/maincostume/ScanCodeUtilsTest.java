/*
 * The asserts fix getPileCode's rules: after "ZDT?" or "ZDC?" it takes the segment following the
 * first slash, or the whole rest without one; other labels give the part before the first slash.
 */
package wxzd.com.maincostume;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The pile code that the scan screens take from a scanned label. */
public class ScanCodeUtilsTest {

    @Test
    public void pileCodeFromEachLabelKind() {
        assertEquals("P0001", ScanCodeUtils.getPileCode("ZDT?ERP01/P0001"));
        assertEquals("P0002", ScanCodeUtils.getPileCode("ZDC?X/P0002/Y"));
        assertEquals("ZDCNOSLASH", ScanCodeUtils.getPileCode("ZDC?ZDCNOSLASH"));
        assertEquals("FZD047", ScanCodeUtils.getPileCode("FZD047/FZD446"));
        assertEquals("FZD047", ScanCodeUtils.getPileCode("FZD047"));
        assertEquals("AB12", ScanCodeUtils.getPileCode("AB12"));
    }
}
