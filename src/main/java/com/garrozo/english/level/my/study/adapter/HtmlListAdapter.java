/*
 * Backs a list view with ContentItem rows, rendering each item's title as HTML in one TextView.
 * Rows are inflated from the layout resource given to the constructor and recycled through a
 * TextHolder kept in the row's tag, so findViewById runs only when a new row is inflated. setItems
 * swaps in a whole new list and tells the list view to redraw.
 */
package com.garrozo.english.level.my.study.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.model.ContentItem;

import java.util.List;

public class HtmlListAdapter extends BaseAdapter {

	private List<ContentItem> items;
	private LayoutInflater inflater;
	private int layoutRes;
	Context context;

	public HtmlListAdapter(Context context, List<ContentItem> items, int layoutRes) {
		this.context = context;
		this.items = items;
		this.layoutRes = layoutRes;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItems(List<ContentItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot rather than a particular item once
		// setItems replaces the list.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        final TextView textView;
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, null);
            textView = (TextView) convertView.findViewById(R.id.list_item_link_text_view);
            TextHolder holder = new TextHolder(this);
            holder.textView = textView;
            convertView.setTag(holder);
        } else {
            TextHolder holder = (TextHolder) convertView.getTag();
            textView = holder.textView;
        }
        // Tagging the TextView with its item lets code holding that view recover the ContentItem
        // shown in it.
        textView.setTag(items.get(position));

        textView.setText(Html.fromHtml(items.get(position).getTitle()));

        return convertView;
    }
}
