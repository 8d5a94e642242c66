package com.BraveTro.fragments;

import androidx.fragment.app.Fragment;

/*
 * The trip history screen, shown again after a cancel started from it.
 */
public class TripHistory extends Fragment {
}
