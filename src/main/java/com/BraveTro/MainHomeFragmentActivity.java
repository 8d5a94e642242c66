package com.BraveTro;

import androidx.fragment.app.FragmentActivity;

/*
 * The app's home screen, which the cancel job names in its Intent.
 */
public class MainHomeFragmentActivity extends FragmentActivity {
}
