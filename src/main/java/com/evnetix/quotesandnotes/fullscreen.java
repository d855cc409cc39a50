/*
 * Full-screen swipe viewer: onCreate reads the serialized ImageData list and the start index from
 * its intent and shows them as pages of a ViewPager through slide_adapter.
 */
package com.evnetix.quotesandnotes;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.uhdproduction.android.quotesandnotes.R;
import com.evnetix.quotesandnotes.Database.ImageData;
import com.evnetix.quotesandnotes.adapter.slide_adapter;

import java.util.List;

/**
 * Pages through the "list" that pic_adapter hands on, opened at the tapped index "id".
 */
public class fullscreen extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new slide_adapter(this, (List<ImageData>) getIntent().getSerializableExtra("list")));
        // This follows setAdapter, since a ViewPager with no adapter ignores the index; a missing
        // "id" extra opens the first page.
        pager.setCurrentItem(getIntent().getIntExtra("id", 0));
    }
}
