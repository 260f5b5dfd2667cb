package com.zennolor.mobile.oushinews.fragments;

import androidx.fragment.app.Fragment;

/**
 * 需要运行时权限的页面的基类
 */
public class PermissionFragment extends Fragment {
}
