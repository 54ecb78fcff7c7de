/*
 * Builds one pager page as a five-column grid of icon-and-name cells. newInstance packs a name
 * array and an icon-resource array into the fragment's arguments, and onCreateView unpacks them
 * into SimpleAdapter rows. Because the arrays live in the arguments Bundle, the grid can be
 * rebuilt after the system recreates the fragment.
 */
package com.fentavik.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.fentavik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of the industry pager: its industries five to a row, each an icon above its name.
 */
public class IndustryFragment extends Fragment {

    private static final String NAMES = "names";
    private static final String ICONS = "icons";

    public static IndustryFragment newInstance(String[] names, int[] icons) {
        Bundle args = new Bundle();
        args.putStringArray(NAMES, names);
        args.putIntArray(ICONS, icons);
        IndustryFragment fragment = new IndustryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two arrays are paired by index: icons must be at least as long as names or icons[i]
        // throws, and extra icons are ignored; 3 names with 3 icons give 3 cells.
        String[] names = getArguments().getStringArray(NAMES);
        int[] icons = getArguments().getIntArray(ICONS);
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < names.length; i++) {
            // Each map reuses the Bundle keys; SimpleAdapter matches from and to by position,
            // binding the Integer under ICONS to the image view as a drawable resource and NAMES
            // to the text view.
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(NAMES, names[i]);
            item.put(ICONS, icons[i]);
            items.add(item);
        }
        // A new GridView is made on every onCreateView; with 10 names it lays out two rows of
        // five.
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(5);
        gridView.setAdapter(new SimpleAdapter(getActivity(), items, R.layout.industry_item,
                new String[]{ICONS, NAMES}, new int[]{R.id.iv_industry_icon, R.id.tv_industry_name}));
        return gridView;
    }
}
