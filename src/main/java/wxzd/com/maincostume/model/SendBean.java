/*
 * Carries one process record as strings, mostly through plain getters and setters. The one derived
 * view, getProcessDescList, turns the comma-separated description into choice items. It marks as
 * checked those whose 1-based position appears in the comma-separated checkProcessDesc.
 */
package wxzd.com.maincostume.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SendBean {
    private String checkProcessDesc;
    private String city;

    private String district;
    private String id;
    private String processDesc;
    private String processName;
    private String processNo;
    private String processStattus;

    private String province;
    private String statusName;

    public String getCheckProcessDesc() {
        return checkProcessDesc;
    }

    public void setCheckProcessDesc(String checkProcessDesc) {
        this.checkProcessDesc = checkProcessDesc;
    }


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcessDesc() {
        return processDesc;
    }

    public void setProcessDesc(String processDesc) {
        this.processDesc = processDesc;
    }

    /**
     * Returns an empty list when processDesc is null or empty, never null.
     */
    public List<ChooseItem> getProcessDescList() {
        List<ChooseItem> items = new ArrayList<>();
        if (!TextUtils.isEmpty(processDesc)) {
            // split drops trailing empty pieces, so "a,b," yields two entries.
            String[] pds = processDesc.split(",");
            String[] checks = null;
            if (!TextUtils.isEmpty(checkProcessDesc)) {
                checks = checkProcessDesc.split(",");
            }
            // One cursor walks the checked positions in step with the descriptions, so they must
            // be listed in ascending order. With "3,1" the cursor waits on 3, and position 1 is
            // never marked.
            int posCheck = 0;
            for (int i =0; i<pds.length;i++) {
                String text = pds[i];
                // Blank entries are skipped, but i still counts them. With "a,,c" and checks "3",
                // item c is marked.
                if (TextUtils.isEmpty(text))
                    continue;
                ChooseItem item = new ChooseItem(text, "");
                if (checks != null && checks.length>posCheck) {
                    String checkedText = checks[posCheck];
                    try {
                        // Parsing normalises forms like "01" to "1". Non-numeric text keeps its
                        // raw value after the stack trace and only matches if it equals the
                        // position string exactly.
                        Integer integer = Integer.parseInt(checkedText);
                        checkedText = integer + "";
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Example: descriptions "a,b,c" with checks "1,3". a matches "1" and the
                    // cursor moves on; b compares "3" with "2" and stays unchecked; c matches "3".
                    if (checkedText.equals((i+1) + "")) {
                        item.setChecked(true);
                        posCheck++;
                    }
                }
                items.add(item);
            }
        }
        return items;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getProcessNo() {
        return processNo;
    }

    public void setProcessNo(String processNo) {
        this.processNo = processNo;
    }

    public String getProcessStattus() {
        return processStattus;
    }

    public void setProcessStattus(String processStattus) {
        this.processStattus = processStattus;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
