// Stand-in for Baidu map's BitmapDescriptor: a marker image.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
