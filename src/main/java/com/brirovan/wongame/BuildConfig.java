package com.brirovan.wongame;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
