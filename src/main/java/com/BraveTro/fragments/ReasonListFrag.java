package com.BraveTro.fragments;

import androidx.fragment.app.Fragment;

/*
 * The cancel reason screen: it saves the trip, the chosen reason and where it was opened from (2: trip
 * history) here before a cancellation fee is paid.
 */
public class ReasonListFrag extends Fragment {
	public static String mTripid, sReason;
	public static int from;
}
