/*
 * An empty Parcelable: it writes nothing to the parcel and reports no special contents, so it
 * carries no state.
 */
package com.mivorio.dev623844.app775375;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The paused item that InterstitialHelperBase's receiver keeps. Nothing in this app plays audio.
 */
public class AudioItem implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
