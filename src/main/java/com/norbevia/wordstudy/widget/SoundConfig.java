/*
 * Holds shared constants: a sound folder under external storage, ending in a slash, and three
 * database file names.
 */
package com.norbevia.wordstudy.widget;

import android.os.Environment;

/**
 * 保存一些常量
 */
public class SoundConfig {

	public static final String SOUND_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/WordStudySound/";

	public static final String[] DB_FILES = { "fruit.db", "bird.db", "animal.db" };
}
