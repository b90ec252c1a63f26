/*
 * Maps numeric style and type codes to fragment classes and creates a fresh instance on each
 * lookup. It also stores each test's answers in a private SharedPreferences file named by a prefix
 * plus the test id. That file has one string-set entry per step number, which can be saved, read
 * back as integers, or cleared as a whole.
 */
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

public class PsychTestConfiguration {
    private static final String TAG_PSYCHTEST  = "psych_test_" ;

    private static final Map<Integer, Class> stepFragmentsMap = new HashMap<>() ;
    private static final Map<Integer, Class> resultFragmentsMap = new HashMap<>() ;

    static {
        // Style 0 gives single selection and style 1 gives multiple selection. Type 0 gives the
        // pie-chart result.
        stepFragmentsMap.put(0, SingleSelectionFragment.class ) ;
        stepFragmentsMap.put(1, MultiSelectionFragment.class ) ;
        resultFragmentsMap.put(0, PieChartResultFragment.class ) ;
    }

    public static PsychTestFragment getStepFragment(int style ) {
        Class cls = stepFragmentsMap.get(style) ;
        if ( cls != null ) {
            try {
                // newInstance needs an accessible no-argument constructor. Any failure is logged
                // and the method returns null.
                PsychTestFragment frag = (PsychTestFragment)cls.newInstance();
                return frag ;
            } catch (Exception e) {
                Utils.logException(e);
            }
        }

        return null ;
    }

    public static PsychTestFragment getResultFragment(int type ) {
        Class cls = resultFragmentsMap.get(type) ;
        if ( cls != null ) {
            try {
                PsychTestFragment frag = (PsychTestFragment)cls.newInstance() ;
                return frag ;
            } catch (Exception e) {
                Utils.logException(e);
            }
        }
        return null ;
    }

    public static void clearTestState( Context context, String testId ) {
        // Clearing removes the saved answers for every step of this test.
        SharedPreferences sp = context.getSharedPreferences(TAG_PSYCHTEST + testId, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit() ;
        e.clear() ;
        e.commit() ;
    }

    public static void saveTestState( Context context, String testID, int step, List<Integer> choices ) {
        SharedPreferences specificSp = context.getSharedPreferences(TAG_PSYCHTEST + testID,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = specificSp.edit();
        // The key is the step number as text, so step 3 is stored as "3". Saving as a set drops
        // duplicates and order, so [2, 0, 2] comes back as 0 and 2 in set order.
        editor.putStringSet("" + step, convertToString(choices));
        editor.commit() ;
    }

    public static List<Integer> getTestState( Context context, String testID, int step ) {
        SharedPreferences specificSp = context.getSharedPreferences(TAG_PSYCHTEST + testID,
                Context.MODE_PRIVATE);
        // Returns null for a step that was never saved.
        Set<String> stringSet = specificSp.getStringSet("" + step, null);
        if ( stringSet != null ) {
            return convertToInteger(stringSet);
        }
        return null ;
    }

    private static Set<String> convertToString(List<Integer> integerList ) {
        Set<String> result = new HashSet<>() ;
        for ( Integer one : integerList )  {
            result.add(one.toString());
        }

        return result ;
    }

    private static List<Integer> convertToInteger(Set<String> stringSet ) {
        List<Integer> result = new ArrayList<>();

        // A bad entry stops parsing. The entries parsed before it are still returned, in set
        // iteration order.
        try {
            for (String one : stringSet) {
                result.add(Integer.parseInt(one));
            }
        } catch (NumberFormatException e) {
            Utils.logException(e);
        }

        return result ;
    }
}
