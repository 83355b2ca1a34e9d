/*
 * Fills the home page's popular area with two HomePopularView rows built from the home data, then
 * shows the load-finished footer. setData must follow onCreateView, since PopularSection works on
 * views injected from rootView; a null event leaves the area unchanged.
 */
package com.sylaro.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylaro.R;
import com.sylaro.event.HomeEven;
import com.sylaro.util.AppLogger;
import com.sylaro.view.HomePopularView;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class HomePopular extends Fragment {

    @ViewInject(id = R.id.home_popular_layout)
    LinearLayout popularLayout;

    @ViewInject(id = R.id.load_finish_ll)
    View loadFinishView ;
    private View rootView ;

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    private HomeEven homeEvent;

    private PopularSection section;

    AppLogger logger = AppLogger.getLogger();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.home_popular_fragment, null, false);
        FinalActivity.initInjectedView(this, rootView);
        return rootView;
    }

    /**
     * Keeps the event so PopularSection can read its data; each non-null call rebuilds the
     * section.
     */
    public void setData(HomeEven homeEvent){
        this.homeEvent = homeEvent ;

        if ( homeEvent != null ){
            section = new PopularSection(rootView);
        }
    }

    private class PopularSection {

        public PopularSection(View convertView) {
            // Clearing first means repeated setData calls replace the rows instead of stacking
            // them.
            popularLayout.removeAllViews();
            popularLayout.addView(new HomePopularView(getActivity(), homeEvent.getData(), TYPE_ONE));
            popularLayout.addView(new HomePopularView(getActivity(), homeEvent.getData(), TYPE_TWO));
            loadFinishView.setVisibility(View.VISIBLE);
        }
    }
}
