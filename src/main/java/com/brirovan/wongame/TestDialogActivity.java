/*
 * Shows swipeable pages describing monsters, with the page count set by unlocked levels. onCreate
 * reads "levelflag" from preferences to size the pages and takes the starting monster index "i"
 * from the intent. It gives a FlingGallery an adapter whose views are GalleryViewItem cards, and
 * the activity forwards touch events to that gallery. Each card picks its monster from the
 * parallel arrays fatboy, names and means, starting at the chosen monster and wrapping around, and
 * tapping its image closes the screen.
 */
package com.brirovan.wongame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.brirovan.util.FlingGallery;

public class TestDialogActivity extends Activity{

	private int pos;
	private TextView monster_name;
	private TextView monster_means;
	
	ImageView boss_image;
	
	int i=0;
	private FlingGallery mGallery;	
	private String[] mLabl;
	/**
	 * Only the first levelflag labels are copied into mLabl. They serve just as adapter items,
	 * since the cards are built from the position alone.
	 */
	private final String[] mLabelArray = new String[] { "View0", "View1",
			"View2", "View3", "View4", "View5", "View6", "View7", "View8",
			"View9", "View10", "View11", "View12", "View13", "View14",
			"View15", "View16", "View17", "View18", "View19", "View20" };
	int levelflag;
		/**
		 * fatboy, means and names are parallel arrays of 21 entries sharing one monster index. An
		 * entry added to one must go at the same place in the other two.
		 */
		private int[] fatboy=new int[]{
		R.drawable.door_man,R.drawable.monster_computer,R.drawable.monster_rake,R.drawable.monster_beer,R.drawable.monster_germ,
		R.drawable.monster_smoke,R.drawable.monster_dumbbell,R.drawable.fatboy,R.drawable.virus_dirty,
		R.drawable.insomniaboy,R.drawable.someevil_bacteria,R.drawable.workload,R.drawable.negativeemotion,
		R.drawable.smoking,R.drawable.monster_coke,
		R.drawable.naughtygirl,R.drawable.boss,R.drawable.drunk,R.drawable.monster_germ02,
		R.drawable.monster_desk,R.drawable.monster_glove
		
	}; 
	

	private int[] means =new int[]{
			R.string.monster_door_man_means,R.string.monster_computer_means,R.string.monster_rake_means,R.string.monster_beer_means,R.string.monster_germ_means,
			R.string.monster_smoking_means,R.string.monster_dumbbell_means,R.string.monster_fatboy_means,R.string.monster_virus_dirty_means,
			R.string.monster_insomniaboy_means,R.string.monster_someevil_bacteria_means,R.string.monster_workload_means,R.string.monster_negativeemotion_means,
			R.string.monster_smokings_means,R.string.monster_monster_coke_means,R.string.monster_naughtygirl_means,R.string.monster_boss_means,R.string.monster_drunk_means,R.string.monster_germ02_means,
			R.string.monster_desk_means,R.string.monster_glove_means
		};
	private int[] names =new int[]{
			R.string.monster_door_man_name,R.string.monster_computer_name,R.string.monster_rake_name,R.string.monster_beer_name,R.string.monster_germ_name,
			R.string.monster_smoking_name,R.string.monster_dumbbell_name,R.string.monster_fatboy_name,R.string.monster_virus_dirty_name,
			R.string.monster_insomniaboy_name,R.string.monster_someevil_bacteria_name,R.string.monster_workload_name,R.string.monster_negativeemotion_name,
			R.string.monster_smokings_name,R.string.monster_monster_coke_name,R.string.monster_naughtygirl_name,R.string.monster_boss_name,R.string.monster_drunk_name,R.string.monster_germ02_name,
			R.string.monster_desk_name,R.string.monster_glove_name
		};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGallery = new FlingGallery(this);
		mGallery.setPaddingWidth(5);
		
		Bundle bundle=this.getIntent().getExtras();
		SharedPreferences shared=getSharedPreferences("wongame",MODE_PRIVATE);
		levelflag=shared.getInt("levelflag", 0);
		// Example: nothing saved gives 7 pages, and a saved 3 gives 10.
		if(levelflag==0){
			levelflag=7;
		}else{
			levelflag=levelflag+7;
		}
		// The monster the gallery opens on; GalleryViewItem offsets every page by it.
		pos=bundle.getInt("i");
		mLabl = new String[levelflag];

		for (int i = 0; i < levelflag; i++) {

			mLabl[i] = mLabelArray[i];
		}
		

		// getView ignores convertView and the label, building a fresh card from the position.
		mGallery.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
				android.R.layout.simple_list_item_1, mLabl) {

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				return new GalleryViewItem(getApplicationContext(),
						position);
			}

		});

		// The gallery fills a vertical LinearLayout with weight 1, and that layout becomes the
		// whole content view.
		LinearLayout layout = new LinearLayout(getApplicationContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams gallery_params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		gallery_params.weight = 1;
		layout.addView(mGallery, gallery_params);
		setContentView(layout);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Forwarding touches lets the gallery track flings that start anywhere on the screen.
		return mGallery.onGalleryTouchEvent(event);
	}

	private class GalleryViewItem extends TableLayout {

		/**
		 * position runs from 0 to levelflag minus 1, and the card shown is offset by pos.
		 */
		public GalleryViewItem(Context context, int position) {
			super(context);
			setOrientation(VERTICAL);
			// 从当前选中的怪物开始循环显示
			int index=position+pos;
			// Wraps the index around the page count. Example: with 10 pages and pos 8, positions 0
			// and 1 give 8 and 9, position 2 gives 8+2-10 = 0, and position 3 gives 1.
			if(index>=levelflag){
				index=pos+position-levelflag;
			}
			setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT));
			LayoutInflater mlayoutInflater = getLayoutInflater();
			View card=mlayoutInflater.inflate(R.layout.test_dialog, null);
	          // These activity fields are reassigned by each card built, so they refer only to the
	          // latest card.
	          monster_name=(TextView)card.findViewById(R.id.monster_name);
		      monster_means=(TextView)card.findViewById(R.id.monster_means);
		      boss_image=(ImageView)card.findViewById(R.id.boss_image);
		      monster_name.setText(getApplication().getString(names[index]));
		      monster_means.setText(getApplication().getString(means[index]));
		      boss_image.setImageResource(fatboy[index]);		      
		      // 每一页的图片都能关闭
		      boss_image.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				TestDialogActivity.this.finish();
				
			}}
		);
		      // The inflated card fills the whole page.
		      addView(card,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT));
			  
		}

	}

	

}
