/*
 * Type of a bare TimeRangeBean, with no response wrapper, for toTimeRanges.
 */
package com.fendenix.advert.publish.advertmgr.create;

import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.publish.advertmgr.TimeRangeBean;

final class TimeRangeType extends TypeToken<TimeRangeBean>{}
