package com.fendenix.advert.publish.dataanalysis;

/*"PVList": [
{
"Time": "2016-04-29T00:00:00",
"Count": 3133
},*/
public class MyEnterpriseDetailTimeCountBean {
	/**
	 * Expected to contain "T"; the chart label is the date part after its first five characters.
	 */
	public String Time;
	public int Count;
}
