/*
 * Backs a ranking list with the maps from JsonHelp.getlistString, showing each entry's name and
 * score in a raking_layout_item row. Rows are recycled through a RakingViews holder kept as the
 * view tag, so findViewById runs only when a row is first inflated.
 */
package com.brirovan.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirovan.wongame.R;

import java.util.List;
import java.util.Map;

public class RakingAdapter extends BaseAdapter {

	public Context c;
	public List<Map<String,Object>> listmap;
	/**
	 * These are the caller's screen dimensions; getView checks them only for the exact 800 by 1280
	 * case.
	 */
	int widths,heights;

	public RakingAdapter(Context c, List<Map<String,Object>> listmap , int widths,int heights) {
		this.c = c;
		this.listmap=listmap;
		this.widths= widths;
		this.heights=heights; 
	}

	@Override
	public int getCount() {
		return listmap.size();
	}

	@Override
	public Object getItem(int position) {
		return listmap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, final ViewGroup parent) {

		RakingViews rakingview;
		if (view == null) {
			rakingview = new RakingViews();

			LayoutInflater inflater = LayoutInflater.from(c);
			view = inflater.inflate(R.layout.raking_layout_item, null);

			rakingview.raking_name = (TextView) view.findViewById(R.id.raking_item_name);
			rakingview.raking_sroce = (TextView) view.findViewById(R.id.raking_item_scores);
			view.setTag(rakingview);
		} else {
			rakingview = (RakingViews) view.getTag();
		}

		// text size
		if(widths==800 && heights==1280){
			// Only an exact 800 by 1280 size gets 35sp text; any other size keeps the text size
			// from the layout.
			rakingview.raking_name.setTextSize(35);
			rakingview.raking_sroce.setTextSize(35);
		}
		// Every map must contain both keys, because calling toString on a missing value fails.
		rakingview.raking_name.setText(listmap.get(position).get("raking_name").toString());
		rakingview.raking_sroce.setText(listmap.get(position).get("raking_sroce").toString());
		return view;
	}

	//RakingViews
	public final class RakingViews {
		public TextView raking_name, raking_sroce;
	}

}
