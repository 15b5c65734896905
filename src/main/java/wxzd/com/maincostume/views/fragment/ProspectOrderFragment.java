/*
 * An AgendaFragment variant that sends its own query keys and reports to tab 1.
 */
package wxzd.com.maincostume.views.fragment;

import java.util.HashMap;
import java.util.Map;

public class ProspectOrderFragment extends AgendaFragment
{
    @Override
    public Map<String, String> getRequireMap()
    {
        // Starts from a new map, so only these five keys are sent; pageNum follows the inherited
        // pageIndex.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", "10");
        map.put("sameDayType", "04");
        map.put("allOrderFlg", "Y");
        map.put("appInspectFlg", "Y");
        return map;
    }

    @Override
    public int getTabPos()
    {
        return 1;
    }
}
