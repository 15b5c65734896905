/*
 * Pulls a pile code out of a scanned string, rejecting web links and otherwise returning the input
 * or one part of it.
 */
package wxzd.com.maincostume;

import java.util.Arrays;
import java.util.List;

import wxzd.com.maincostume.utils.ToastUtil;

public final class ScanCodeUtils {
    /**
     * 根据扫码结果解析 桩编码
     */
    public static String getPileCode(String code){
        // A link yields an empty string after a toast; a null code throws here.
        if (code.contains("http:") || code.contains("https:")){
            ToastUtil.showToast("扫码格式不正确");
            return "";
        }
        if (code.startsWith("ZDT") || code.startsWith("ZDC")){
            // E.g. "ZDC?x/P01/y" becomes "x/P01/y" and then "P01"; with no slash, the text after
            // "?" is returned.
            if (code.contains("?"))
                code = code.substring(code.indexOf("?")+1);
            if (code.contains("/")){
                List<String> codeList = Arrays.asList(code.split("/"));
                if (codeList.size() >= 2){
                    return codeList.get(1);
                }
            }
        }else if (code.startsWith("FZD") && code.contains("/")){
            // FZD047/FZD446
            List<String> codeList = Arrays.asList(code.split("/"));
            // Here the first part is kept: "FZD047/FZD446" gives "FZD047".
            if (codeList.size() >= 2){
                return codeList.get(0);
            }
        }
        return code;
    }
}
