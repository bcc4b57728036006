package com.pellezo.selfDriving.fragments;

import android.support.v4.app.Fragment;

/**
 * 子类的Fragment可以继承该类
 */

public class BaseFragment extends Fragment {
}
