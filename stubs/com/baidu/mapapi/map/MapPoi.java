/*
 * Stand-in for the Baidu map SDK's map POI (a labelled place drawn by the map engine). The
 * placeholder map draws none, so none is ever made.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
