/*
 * One group-buy member: owner flag, nickname, avatar URL, pin, and localAvatarRes, which must hold
 * a drawable resource id.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel;

import androidx.annotation.DrawableRes;

public class ShareBuyGroupMemberInfo {
    public boolean owner;
    public String nickname;
    public String avatar;
    @DrawableRes
    public int localAvatarRes;
    public String pin;

}
