/*
 * Saves an editor asynchronously with apply, falling back to a blocking commit if apply throws; a
 * null editor is ignored.
 */
package com.valnofen.wankegame.util;

import android.content.SharedPreferences;

public class SpUtils {
	 public static void applyEditor(SharedPreferences.Editor editor) { 
	        try {
				if(editor != null){
				    editor.apply();	
				}
			} catch (Throwable e) {
				if(editor != null){
					editor.commit();	
				}
			}
	    }
}
