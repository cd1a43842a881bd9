/*
 * Wraps a FamilyInfo for the find page's star family list; onClick opens FamilyHomeActivity with
 * that family's id, using the clicked view's context.
 */
package com.dratavan.cutesound.home.model;

import android.view.View;

import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;

/**
 * A star family's row on the find page; a tap opens the family.
 */
public class FindStarFamilyItem {

    public final FamilyInfo family;

    public FindStarFamilyItem(FamilyInfo family) {
        this.family = family;
    }

    public void onClick(View view) {
        FamilyHomeActivity.start(view.getContext(), family.getFamilyId());
    }
}
