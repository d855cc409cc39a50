package com.evnetix.quotesandnotes;

import android.arch.persistence.room.Room;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.uhdproduction.android.quotesandnotes.R;
import com.evnetix.quotesandnotes.Database.ImageDao;
import com.evnetix.quotesandnotes.Database.ImageData;
import com.evnetix.quotesandnotes.Database.imageDatabase;
import com.evnetix.quotesandnotes.adapter.tab_adapter;
import com.evnetix.quotesandnotes.fragement.about_fragment;

/**
 * Main screen: the Shuffle, Recent and Favourite tabs, set up once the store holds the shipped
 * images, and an About page from the options menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new fill().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.about) {
            return super.onOptionsItemSelected(item);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.main, new about_fragment()).addToBackStack(null).commit();
        return true;
    }

    /**
     * Fills the empty store from the shipped image list off the main thread, then sets up the
     * tabs, so the first tab to load sees the images.
     */
    class fill extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            imageDatabase idb = Room.databaseBuilder(getApplicationContext(), imageDatabase.class, "image-db").build();
            ImageDao dao = idb.getImageDao();
            if (dao.fetchAlldata().isEmpty()) {
                String[] links = getResources().getStringArray(R.array.links);
                String[] dlinks = getResources().getStringArray(R.array.dlinks);
                for (int i = 0; i < links.length; i++) {
                    dao.insertData(new ImageData(links[i], dlinks[i]));
                }
            }
            idb.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            ViewPager pager = findViewById(R.id.pager);
            pager.setAdapter(new tab_adapter(getSupportFragmentManager()));
        }
    }
}
