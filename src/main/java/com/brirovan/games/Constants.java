/*
 * Holds shared game settings: 12 holes laid out as 3 columns by 4 rows, a 2000 interval, and tile
 * sizes fixed at a quarter of MenuGameActivity.screenX when the interface is first loaded.
 */
package com.brirovan.games;

import com.brirovan.wongame.MenuGameActivity;

public interface Constants {
	
	
	/**
	 * 洞数量 12
	 */
	public int HOLE_COUNT  = 12;
	
	/**
	 * 列数
	 */
	public int COLUMN_COUNT = 3;
	
	/**
	 * 行数
	 */
	public int ROW_COUNT = 4;
	
	/**
	 * 间歇时间
	 */
	public int interval = 2000;
	
	
	/**
	 * Key 
	 */
	public String KEY = "key";
	
	/**
	 * tile_size
	 */
	public int TILE_SIZE = MenuGameActivity.screenX/4;
	
	/**
	 * tile_height
	 */
	public int TILE_HEIGHT = MenuGameActivity.screenX/4;
	
}
