/*
 * Hosts the two-tab home screen: a ViewPager with a movies page and a series page, linked to a
 * TabLayout. onCreateView reads both favourites lists from the fragment's arguments and hands them
 * to MainPagerAdapter. The adapter passes each list on in the arguments of the page it creates. A
 * saved "tema" preference of "negro" switches the tabs to dark colours, and the tab layout is kept
 * in a static field shared across instances.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.startapp.android.publish.ads.nativead.StartAppNativeAd;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment {
    View rootView;
    private ViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    public static List<MovieItem> allMovies = new ArrayList<>();
    /**
     * Static, so each onCreateView overwrites it with the most recently inflated tab layout.
     */
    public static TabLayout tabLayout;
    /**
     * getActivity() runs during field initialisation, before the fragment is attached, so this
     * starts out null until onCreate reassigns it.
     */
    Context activity = getActivity();
    /**
     * Built when the field is initialised with the value activity has at that moment. The later
     * reassignment in onCreate does not reach nativeAd.
     */
    private StartAppNativeAd nativeAd = new StartAppNativeAd(activity);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_kino, container, false);

        // The fragment must be created with an arguments Bundle. A missing key gives a null list,
        // which is passed on to the page as it is.
        ArrayList<String> favoritos = getArguments().getStringArrayList("favoritos");
        ArrayList<String> favoritosSeries = getArguments().getStringArrayList("favoritos_series");

        // The child fragment manager makes the two pages belong to this fragment rather than to
        // the activity.
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFavorites(favoritos, favoritosSeries);
        viewPager = (ViewPager) rootView.findViewById(R.id.fragmentContainer);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout_main);
        // setupWithViewPager builds the tabs from getPageTitle, so the tabs read "peliculas" and
        // "series".
        tabLayout.setupWithViewPager(viewPager);

        //TEMAS
        SharedPreferences preferenceColor = getActivity().getSharedPreferences("tema", Context.MODE_PRIVATE);
        // Any value other than "negro", including the default "blanco", keeps the layout's own
        // colours.
        String color = preferenceColor.getString("color", "blanco");

        if(color.equals("negro")){
            // Unselected tabs get white text and the selected tab gets the red tone.
            tabLayout.setTabTextColors(Color.parseColor("#ffffff"), Color.parseColor("#f34642"));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryNegro));
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs after the fragment is attached, so getActivity() returns the host here.
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    /**
     * A static nested class, so it holds no reference to the fragment. The favourites reach it
     * only through setFavorites, which must be called before the pager asks for a page.
     */
    public static class MainPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<String> favoritos;
        private ArrayList<String> favoritosSeries;

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFavorites(ArrayList<String> favoritos, ArrayList<String> favoritosSeries){
            this.favoritos = favoritos;
            this.favoritosSeries = favoritosSeries;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when a position's page is not yet in the
            // fragment manager, so a page keeps the list that was set when it was first made.
            // Positions other than 0 and 1 return null, and getCount keeps the pager within them.
            Fragment fragment = null;
            switch (position){
                case 0:
                    fragment = new PeliculasFragment();
                    Bundle bundlePeliculas = new Bundle();
                    // PeliculasFragment receives its list under "favoritos", the key onCreateView reads.
                    bundlePeliculas.putStringArrayList("favoritos", favoritos);
                    fragment.setArguments(bundlePeliculas);
                    break;
                case 1:
                    fragment = new SeriesFragment();
                    Bundle bundleSeries = new Bundle();
                    bundleSeries.putStringArrayList("favoritos_series", favoritosSeries);
                    fragment.setArguments(bundleSeries);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the cases handled in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position){
                case 0:
                    title = "peliculas";
                    break;
                case 1:
                    title = "series";
                    break;
            }
            return title;
        }
    }
}
