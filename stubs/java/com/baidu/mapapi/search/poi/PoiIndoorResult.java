// Stand-in for Baidu search's PoiIndoorResult (never produced here).
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
