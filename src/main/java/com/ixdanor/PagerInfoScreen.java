/*
 * Shows a five-page swipeable introduction before the main screen, but only while the version code
 * stored in PrefManager differs from the installed package's versionCode; otherwise onCreate
 * forwards straight to MainActivity and finishes. When the intro is shown, the parallel arrays
 * supply each page's image, title and text to the inner adapter, the circle indicator follows the
 * pager, and a page listener swaps the buttons near the end. Skip, or Next on the last page,
 * records the current versionCode before opening MainActivity, so the intro appears again only
 * after the versionCode changes.
 */
package com.ixdanor;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdanor.utility.PrefManager;
import com.viewpagerindicator.CirclePageIndicator;

public class PagerInfoScreen extends AppCompatActivity {

    ViewPager pagerSplash;
    CirclePageIndicator indicator;

    /**
     * The three arrays are read with the same position index, so they must stay the same length;
     * the page count and the last-page checks use pagerImgRes.length only.
     */
    int[] pagerImgRes = {R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five};
    String[] pagerTitle={"Add Contact","Select Action","Action","Double Tap","Widget"};
    String[] pagerString={"Easily add contacts to\nthe app","Assign a specific action\nto a contact","Specific icon for all the action\nto make it easy to find","You can add double tap\naction for all the contacts"
            ,"Access all the contact right\nfrom your home screen"};

    TextView txtBtnSkipSplash, txtBtnNextSplash;

    PrefManager manager;
    PackageInfo pInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content view is set, so this comes before
        // the layout is inflated in the else branch.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        manager = new PrefManager(this);
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A match means the intro was completed or skipped under this exact versionCode, so no
        // views are created and the activity hands over at once.
        if (manager.getLoadedOnceVersion() == pInfo.versionCode) {
            startActivity(new Intent(PagerInfoScreen.this, MainActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_pager_info_screen);
            pagerSplash = (ViewPager) findViewById(R.id.pagerSplash);
            indicator = (CirclePageIndicator) findViewById(R.id.indicator);
            txtBtnSkipSplash = (TextView) findViewById(R.id.txtBtnSkipSplash);
            txtBtnNextSplash = (TextView) findViewById(R.id.txtBtnNextSplash);
            CustomPagerAdapter adapter = new CustomPagerAdapter();
            pagerSplash.setAdapter(adapter);


            // Converts 5dp to pixels for the indicator dot radius, e.g. density 2.0 gives 10px.
            float density = getResources().getDisplayMetrics().density;
            indicator.setRadius(5 * density);
            indicator.setViewPager(pagerSplash);
            indicator.setFillColor(Color.parseColor("#ffffff"));
            indicator.setStrokeColor(Color.parseColor("#80b6f2"));
            indicator.setPageColor(Color.parseColor("#80b6f2"));
            indicator.setCentered(true);

            txtBtnSkipSplash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    manager.setLoadedOnceVersion(pInfo.versionCode);
                    startActivity(new Intent(PagerInfoScreen.this, MainActivity.class));
                    finish();
                }
            });

            txtBtnNextSplash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With five pages the last index is 4; pressing Next there ends the intro,
                    // while on pages 0 to 3 it animates one page forward.
                    if (pagerSplash.getCurrentItem() == pagerImgRes.length - 1) {
                        manager.setLoadedOnceVersion(pInfo.versionCode);
                        startActivity(new Intent(PagerInfoScreen.this, MainActivity.class));
                        finish();
                    } else
                        pagerSplash.setCurrentItem(pagerSplash.getCurrentItem() + 1, true);
                }
            });


            pagerSplash.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    Log.d("posiitonOffset", "" + positionOffset);
                    Log.d("posiiton", "" + position);
                    // position is the page on the left of the scroll, so on index 3 (length minus
                    // 2) the label turns to Done once more than 70% of page 4 is showing, e.g.
                    // offset 0.75; at 0.5 the else branch restores Next and the Skip button.
                    if (position == pagerImgRes.length - 2 && positionOffset > 0.7) {
                        txtBtnNextSplash.setText("Done");
                        txtBtnSkipSplash.setVisibility(View.INVISIBLE);

                    } else if (position == pagerImgRes.length - 1) {
                        txtBtnNextSplash.setText("Done");
                        txtBtnSkipSplash.setVisibility(View.INVISIBLE);
                    } else {
                        txtBtnSkipSplash.setVisibility(View.VISIBLE);
                        txtBtnNextSplash.setText("Next");
                    }
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }


    /**
     * destroyItem casts to FrameLayout, so the root of pager_item_splash must be a FrameLayout.
     */
    private class CustomPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagerImgRes.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching so the view can be added explicitly below; the pager
            // expects instantiateItem to add the page to the container itself.
            View itemView = LayoutInflater.from(PagerInfoScreen.this).inflate(R.layout.pager_item_splash, container, false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageSplashPager);
            TextView txtTitlePager = (TextView) itemView.findViewById(R.id.txtTitlePager);
            TextView txtContextPager = (TextView) itemView.findViewById(R.id.txtContextPager);
            imageView.setImageResource(pagerImgRes[position]);
            txtTitlePager.setText(pagerTitle[position]);
            txtContextPager.setText(pagerString[position]);
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((FrameLayout) object);
        }
    }

}
