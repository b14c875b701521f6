// Stand-in for Baidu search's PoiDetailResult (never produced here).
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
