/*
 * Empty Fragment with no view or behaviour of its own.
 */
package com.example.singi.Offer;

import androidx.fragment.app.Fragment;

public class TestFragment extends Fragment {
}
