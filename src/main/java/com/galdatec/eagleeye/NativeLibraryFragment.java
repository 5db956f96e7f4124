package com.galdatec.eagleeye;

import android.app.Fragment;

// SKELETON: filled by the native library issue.
public class NativeLibraryFragment extends Fragment {
}
