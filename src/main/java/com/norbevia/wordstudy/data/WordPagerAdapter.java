/*
 * Supplies ViewPager pages, each showing a random word from the cursor with an image from assets
 * and a label from the word database in the device language. Picks are kept per position in
 * positionWords, so a rebuilt page shows the same word. The single extra page past the rows reuses
 * position 0's word.
 */
package com.norbevia.wordstudy.data;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbevia.wordstudy.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class WordPagerAdapter extends PagerAdapter {

	private Context context;
	private Cursor cursor = null;

	private LayoutInflater inflater;
	private WordDatabase wordDb = null;
	private String language;
	
	Random random = new Random();
	HashMap positionWords = new HashMap();

	View.OnClickListener clickListener;

	private static final String TAG = WordPagerAdapter.class.getSimpleName();

	public WordPagerAdapter(Context context, Cursor cursor, String databaseName) {
		this.context = context;
		this.cursor  = cursor;
		this.wordDb  = new WordDatabase(context, databaseName);
		this.inflater = LayoutInflater.from(context);
		
		this.language = Locale.getDefault().getLanguage();
	}

	// picks a random word not yet used by another page, remembered per position
	private String pickWord(int position) {
		String name = null;

		if (positionWords.containsKey(position)) {
			name = (String) positionWords.get(position);
		} else {
			int pos = random.nextInt(cursor.getCount());
			cursor.moveToPosition(pos);
			name = cursor.getString(1);
			// A name already used by another position is rejected and the draw repeats recursively
			// until an unused row comes up.
			if (positionWords.containsValue(name)) {
				name = pickWord(position);
			} else {
				positionWords.put(position, name);
			}
		}
		return name;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// One page more than rows: with 10 rows there are 11 pages, numbered 0 to 10.
		return cursor.getCount()+1;
	}

	public void setOnItemClickListener(View.OnClickListener onClickListener) {
		clickListener = onClickListener;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		final String	IMAGE_EXT = ".jpg";
		
		View v = inflater.inflate(R.layout.pager_view_adapter, null);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_animation);

		ImageView imageView = (ImageView) v.findViewById(R.id.image_view);
		TextView  itemView  = (TextView) v.findViewById(R.id.item_name);

		Drawable drawable = null;

		if (position <= getCount()) {
			// The extra last page maps to position 0, so with 10 rows page 10 shows the same word
			// as page 0.
			if (position == cursor.getCount())
				position = 0;

			String name = pickWord(position);
			String filePath = name+IMAGE_EXT;
			String label;
			
			Cursor wordCursor = wordDb.queryWordChecked(name);
			
			// The label comes from column 2 (kor) for "ko", 4 (chi) for "zh" and 3 (jap) for "ja";
			// any other language shows the name itself.
			if (language.equals("ko")){
				 label = wordCursor.getString(2);
			} else if(language.equals("zh")){
				 label = wordCursor.getString(4);
			} else if(language.equals("ja")){
				 label = wordCursor.getString(3);
			} else {
				label = name;
			} 
			
			imageView.setTag(position);
			itemView.setText(label);
			// The image is the assets file named after the word plus ".jpg"; any exception is
			// swallowed and leaves the image empty and unanimated.
			try {
				InputStream stream = context.getAssets().open(filePath);
				drawable = Drawable.createFromStream(stream, null);
				stream.close();
				imageView.setImageDrawable(drawable);
				imageView.startAnimation(animation);
			} catch (Exception e) {}

			imageView.setOnClickListener(clickListener);
			((ViewPager) view).addView(v, 0);
			wordCursor.close();

		} else {
			v = null;
		}
		return v;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) object);
	}

	/**
	 * Returns the live map, not a copy, so callers see later picks until resetWordMap replaces it.
	 */
	public HashMap getWordMap() {
		return positionWords;
	}

	/**
	 * Swaps in an empty map so later pickWord calls draw fresh words; holders of the old map from
	 * getWordMap keep its entries.
	 */
	public void resetWordMap() {
		if (positionWords != null) {
			positionWords = null;
			positionWords = new HashMap();
		}
	}
}
