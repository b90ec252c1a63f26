package com.mivetro.psychlogical;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class is to deal with the persistence of test state, so that we can consider whether we should
 * re-start the test or continue last unfinished test.<br/>
 *
 * For each test, it stores the answered questions' choices.
 */
public class TestStateStore {

	/**
	 * Each test gets its own preferences file, named prefix plus keyname. Clearing one test leaves
	 * the others alone.
	 */
	private static final String keyPrefix=  "psych_test_";
	private static final Map<Integer,Class> stepFragments = new HashMap<Integer, Class>();
	private static final Map<Integer,Class> resultFragments = new HashMap<Integer, Class>();
	static{
		// Maps a style to its fragment class. An unregistered style makes the getters return null.
		stepFragments.put(0, SingleSelectionFragment.class);//different style use different fragments.
		stepFragments.put(1, MultiSelectionFragment.class);
		resultFragments.put(0, PieChartResultFragment.class);
	}
	/**
	 * Convert an integer list to a String Set.
	 */
	private static Set<String> toStringSet(List<Integer> list){
		Set<String> set = new HashSet<>();
		for(Integer v:list){
			set.add(v.toString());
		}
		return set;
	}
	
	/**
	 * Clear test state, so that we can start a fresh test
	 */
	public static void clearTestState(Context context,String keyname){
		SharedPreferences pref= context.getSharedPreferences(keyPrefix+keyname, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// commit writes synchronously, so the cleared state is on disk before this returns.
		editor.clear();
		editor.commit();
	}

	/**
	 * Returns null when the style is unknown or instantiation fails. The class needs an accessible
	 * no-arg constructor.
	 */
	public static PsychTestFragment getResultFragment(int style){
		Class clz = resultFragments.get(style);
		if(clz!=null){
			try {
				return (PsychTestFragment) clz.newInstance();
			} catch (Exception e) {
				Utils.logException(e);
			}
		}
		return null;
	}

	public static PsychTestFragment getStepFragment(int style){
		Class clz = stepFragments.get(style);
		if(clz!=null){
			try {
				return (PsychTestFragment) clz.newInstance();
			} catch (Exception e) {
				Utils.logException(e);
			}
		}
		return null;
	}

	/**
	 * Get the test state the user has made. we use the SharedPreferences to
	 * store them.
	 * 
	 * @return the option that the user selected in last test, null if there is
	 *         none;
	 */
	public static List<Integer> getTestState(Context context, String keyname, int step) {
		SharedPreferences pref = context.getSharedPreferences(keyPrefix + keyname, Context.MODE_PRIVATE);
		// The preference key is the step number as text, e.g. step 3 is stored under "3".
		Set<String> set = pref.getStringSet(step + "", null);
		if (set != null) {
			return toIntegerList(set);
		}
		return null;
	}
	/**
	 * Store the test selections for one step to SharedPreferences
	 */
	public static void saveTestState(Context context, String keyname,int step,List<Integer> selections){
		SharedPreferences pref= context.getSharedPreferences(keyPrefix+keyname, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Saved as a string set, so order is lost and duplicates collapse, e.g. [2,0,2] becomes
		// {"0","2"}.
		editor.putStringSet(step+"", toStringSet(selections));
		editor.commit();
	}

	/**
	 * Convert a String Set to an integer list.
	 */
	private static List<Integer> toIntegerList(Set<String> set) {
		List<Integer> list =new ArrayList<>();
		// A value that fails to parse stops the loop. Only the values parsed before it are
		// returned.
		try{
			for(String v:set){
				list.add(Integer.parseInt(v));
			}
		}catch(NumberFormatException ex){
			Utils.logException(ex);
		}
		return list;
	}

}
