package com.BraveTro.fragments;

import androidx.fragment.app.Fragment;

/*
 * The home screen, whose booking state the cancel job resets.
 */
public class HomePage extends Fragment {
	public static BOOKING_STATE booking_state;

	public enum BOOKING_STATE {
		STATE_ONE
	}
}
