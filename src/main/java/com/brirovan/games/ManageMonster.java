/*
 * Contract for a board figure: currentType holds its state, toShow, toNext and click change it,
 * and bitmaps, score and size feed drawing and scoring.
 */
package com.brirovan.games;

import android.graphics.Bitmap;

import java.util.Map;

public interface ManageMonster 
{
	public void toNext();
	
	public void toShow();
	
	public int getNothing();
	
	public int getUp_one();
	
	public int getDown_hit();
	
	public void click();
	
	public Bitmap getBitmap(int type);
	
	public Map<Integer,Bitmap> getValues();
	
	public int getMonscore();
	
	public int getWidth();
	
	public int getHeight();
	
	public void setHeight(int height);
	
	public int getCurrentType();
	
	public void setCurrentType(int type);
}
