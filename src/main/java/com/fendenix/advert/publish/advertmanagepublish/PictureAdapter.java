package com.fendenix.advert.publish.advertmanagepublish;

import android.content.Context;

import com.mz.platform.common.consts.PictureBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of AdvertPictureAdapter for lists of silver-manage PictureBeans (the return
 * and appeal screens). The adapter keeps its own copy of the list anyway, so each picture is
 * copied over with its id and URL; callers build a new adapter whenever their list changes.
 */
public class PictureAdapter extends AdvertPictureAdapter {

    public PictureAdapter(Context context, List<com.fendenix.advert.publish.silvermanage.PictureBean> pictures,
                          int maxPicturesCount, boolean useSecondImage) {
        super(context, toPictures(pictures), maxPicturesCount, useSecondImage);
    }

    /** A null list stays null, so the grid holds only the add slot. */
    private static List<PictureBean> toPictures(List<com.fendenix.advert.publish.silvermanage.PictureBean> pictures) {
        if (pictures == null) {
            return null;
        }
        List<PictureBean> result = new ArrayList<PictureBean>();
        for (com.fendenix.advert.publish.silvermanage.PictureBean picture : pictures) {
            PictureBean bean = new PictureBean();
            bean.PictureId = picture.PictureId;
            bean.PictureUrl = picture.PictureUrl;
            result.add(bean);
        }
        return result;
    }
}
