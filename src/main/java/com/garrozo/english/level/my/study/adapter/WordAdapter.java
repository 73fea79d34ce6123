/*
 * Lists EnglishWord entries one row each, showing the word, its sound when present, and its
 * description below. getView recycles rows through a WordHolder stored in the row's tag, so the
 * three TextViews are looked up only once per inflated row. Errors during view lookup or data
 * binding are caught separately, so a failure in either step ends getView by returning the row
 * view instead of throwing to the list.
 */
package com.garrozo.english.level.my.study.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.model.EnglishWord;
import com.garrozo.english.level.my.study.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class WordAdapter extends BaseAdapter {

	private List<EnglishWord> items;
	private LayoutInflater inflater;
	private int layoutRes;
	@SuppressLint("UseSparseArrays")
	HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	Context context;

	public WordAdapter(Context context, List<EnglishWord> items, int layoutRes) {
		this.context = context;
		this.items = items;
		this.layoutRes = layoutRes;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        TextView wordView;
        TextView meaningView;
        TextView extraView;
        try {
	        if (convertView == null) {
	        	convertView = inflater.inflate(layoutRes, null);
	            wordView = (TextView) convertView.findViewById(R.id.word_text_view_id);
	            meaningView = (TextView) convertView.findViewById(R.id.word_meaning_text_view_id);
	            extraView = (TextView) convertView.findViewById(R.id.removeImageId);
	            WordHolder holder = new WordHolder(this);
	            holder.wordView = wordView;
	            holder.meaningView = meaningView;
	            holder.extraView = extraView;
	            convertView.setTag(holder);
	        } else {
	            WordHolder holder = (WordHolder) convertView.getTag();
	            wordView = holder.wordView;
	            meaningView = holder.meaningView;
	            extraView = holder.extraView;
	        }
		} catch(Throwable e) {
			// The view is returned without any word data bound to it.
			return convertView;
		}
        
        try {
        	EnglishWord word =  items.get(position);
			// Example: word "apple" with sound "/ap/" shows as "apple  /ap/", two spaces apart;
			// with an empty sound only "apple" shows.
			if (StringUtils.isNotEmpty(word.getSound())) {
				wordView.setText(word.getWord() + "  " + word.getSound());
			} else {
				wordView.setText(word.getWord());
			}
			
			// Setting "" explicitly clears any text left over from the word a recycled row showed
			// before.
			if (StringUtils.isEmpty(word.getDescription())) {
				meaningView.setText("");
			} else {
				meaningView.setText(word.getDescription());
			}
            // The word is stored on extraView's tag so code handling that view can tell which
            // EnglishWord it belongs to.
            extraView.setTag(word);
        } catch (Throwable e) {
        }
        
        return convertView;
    }
}
