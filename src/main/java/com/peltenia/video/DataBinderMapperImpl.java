/*
 * Connects each of six layouts to its data-binding class for the Android data binding library. The
 * static table caseByLayoutId turns an R.layout value into a case number from 1 to 6. Both
 * getDataBinder methods use that case number, check the root view's tag and build the matching
 * binding. getLayoutId does the reverse, turning a tag string back into the R.layout value.
 * convertBrIdToString resolves the single binding-variable id this module defines, and
 * collectDependencies lists the mappers of the three libraries it depends on.
 */
package com.peltenia.video;

import android.videoapp.res.R;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peltenia.video.databinding.ActivityMain2BindingImpl;
import com.peltenia.video.databinding.ActivityMainBindingImpl;
import com.peltenia.video.databinding.ActivitySplashBindingImpl;
import com.peltenia.video.databinding.FragmentMainBindingImpl;
import com.peltenia.video.databinding.IncludeListBindingImpl;
import com.peltenia.video.databinding.IncludeRecyclerviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "layout not handled here" at the checks below.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYMAIN2 = 2;

  private static final int LAYOUT_ACTIVITYSPLASH = 3;

  private static final int LAYOUT_FRAGMENTMAIN = 4;

  private static final int LAYOUT_INCLUDELIST = 5;

  private static final int LAYOUT_INCLUDERECYCLERVIEW = 6;

  /**
   * Keyed by R.layout value, with the LAYOUT_* case number as the value; it is filled once when
   * the class loads and only read afterwards.
   */
  private static final SparseIntArray caseByLayoutId ;

  static {
    caseByLayoutId = new SparseIntArray(6);
    caseByLayoutId.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    caseByLayoutId.put(R.layout.activity_main_2, LAYOUT_ACTIVITYMAIN2);
    caseByLayoutId.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    caseByLayoutId.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    caseByLayoutId.put(R.layout.include_list, LAYOUT_INCLUDELIST);
    caseByLayoutId.put(R.layout.include_recyclerview, LAYOUT_INCLUDERECYCLERVIEW);
  }

  /**
   * Builds a new instance of each dependency mapper on every call, sized for exactly these three.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null for a layout id that is not in the table. A known layout whose root view has no
   * tag throws RuntimeException, and a tag that does not name that layout throws
   * IllegalArgumentException. For example, layoutId R.layout.fragment_main maps to case 4, and a
   * view tagged "layout/fragment_main_0" yields a FragmentMainBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids come back as 0 and skip straight to the final return null.
    int localizedLayoutId = caseByLayoutId.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must be the string "layout/<layout name>_0", and every case compares against
      // exactly that form.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN2: {
          if("layout/activity_main_2_0".equals(tag)) {
            return new ActivityMain2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELIST: {
          if("layout/include_list_0".equals(tag)) {
            return new IncludeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDERECYCLERVIEW: {
          if("layout/include_recyclerview_0".equals(tag)) {
            // This binding's constructor takes an array of root views, so the single view is
            // wrapped; it is the only layout that the array overload below also accepts.
            return new IncludeRecyclerviewBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for include_recyclerview is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * A null or empty array returns null, and only the first view's tag is checked. Of the six
   * layouts, only include_recyclerview is handled here; any other known layout still needs a
   * tagged first view, but then falls through the switch and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = caseByLayoutId.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_INCLUDERECYCLERVIEW: {
          if("layout/include_recyclerview_0".equals(tag)) {
            return new IncludeRecyclerviewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for include_recyclerview is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers can treat 0 as "not
    // found".
    if (tag == null) {
      return 0;
    }
    // For example, "layout/include_list_0" returns R.layout.include_list; a tag missing its "_0"
    // suffix is not found and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Nested holder classes are initialised only when first used, so these tables are built on the
   * first lookup rather than when the mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_main_2_0", R.layout.activity_main_2);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/include_list_0", R.layout.include_list);
      sKeys.put("layout/include_recyclerview_0", R.layout.include_recyclerview);
    }
  }
}
