/*
 * Callback that host activities must implement for these lesson fragments.
 */
package com.pellezo.selfDriving.fragments;

import android.net.Uri;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
}
