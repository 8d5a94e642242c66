package com.BraveTro.fragments;

import androidx.fragment.app.Fragment;

/*
 * The wallet screen: it saves the promo code entered for a top-up here before the payment starts.
 */
public class WalletFrag extends Fragment {
	public static String promoCode = "";
}
