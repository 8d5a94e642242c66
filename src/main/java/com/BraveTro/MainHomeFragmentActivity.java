package com.BraveTro;

import androidx.fragment.app.FragmentActivity;

/*
 * The app's home screen, which a cancellation's result names in its Intent.
 */
public class MainHomeFragmentActivity extends FragmentActivity {
}
