/*
 * Implemented by UserInfoActivity, which opens the family's home for the given id.
 */
package com.dratavan.cutesound.user;

/**
 * Told when the family on a user's homepage is tapped.
 */
public interface FamilyListener {
    void onFamilyClick(String familyId);
}
