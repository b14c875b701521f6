// Stand-in for Baidu search's GeoCodeResult (the app never asks for a forward geocode).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {

    public String getAddress() {
        return null;
    }
}
