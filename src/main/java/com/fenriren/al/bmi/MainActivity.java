/*
 * Main screen: inflates the layout and fills its ViewPager with three titled pages through
 * ViewPagerAdapter.
 */
package com.fenriren.al.bmi;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        CharSequence[] titles = {"BMI", "Calories", "Body fat"};
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // MainActivityTest expects exactly these three pages, titled in this order.
        pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles, 3));
    }
}
