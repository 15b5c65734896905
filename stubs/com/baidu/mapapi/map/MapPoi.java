// Stand-in for the Baidu map SDK (not served by any registry): a tapped point of interest (none are drawn here).
package com.baidu.mapapi.map;

public class MapPoi {
}
