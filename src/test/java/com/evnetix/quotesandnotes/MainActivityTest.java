/*
 * Robolectric tests of the main screen, its tabs and the fullscreen viewer, built on static
 * helpers that screenshot reuses. start waits for the background fill to set the pager adapter,
 * tab shows a page and waits for its populated grid, refresh fires the pull-down listener while
 * holding the reload back, and tap clicks a card and returns the intent it starts. links turns
 * ImageData lists into thumbnail links, so results can be compared with the shipped resource
 * array. The DAO opened before each test names the same database file as the app, so tests read
 * and change the rows the app filled.
 */
package com.evnetix.quotesandnotes;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.persistence.room.Room;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetix.quotesandnotes.Database.ImageDao;
import com.evnetix.quotesandnotes.Database.ImageData;
import com.evnetix.quotesandnotes.Database.imageDatabase;
import com.evnetix.quotesandnotes.adapter.empty_adapter;
import com.evnetix.quotesandnotes.fragement.about_fragment;
import com.evnetix.quotesandnotes.fragement.shuffle_fragment;
import com.uhdproduction.android.quotesandnotes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Handle on the app's own store, used to check rows and to flip favourites behind the app's
     * back.
     */
    private ImageDao dao;

    @Before
    public void openStore() {
        // Same name "image-db" as MainActivity's fill, so both reach the same rows; main-thread
        // queries are allowed because tests call the DAO straight from the test thread.
        dao = Room.databaseBuilder(RuntimeEnvironment.getApplication(), imageDatabase.class, "image-db")
                .allowMainThreadQueries().build().getImageDao();
    }

    /** Runs the main looper, while AsyncTasks and Glide work on their own threads, until done holds. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 300 rounds of 10 ms real sleep plus 20 ms of looper time, so about 3 s of real
        // time before giving up.
        for (int i = 0; i < 300 && !done.call(); i++) {
            // Real sleep lets AsyncTask and Glide threads progress.
            Thread.sleep(10);
            // Advancing the paused main looper runs what they posted back, such as onPostExecute.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // A final check makes a timeout fail the test rather than return quietly.
        assertTrue(done.call());
    }

    static MainActivity start() throws Exception {
        // setup() takes the activity through create, start and resume, so fill begins here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The adapter is set only in fill's onPostExecute, so a non-null adapter means the store
        // has been filled.
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.pager)).getAdapter() != null);
        return activity;
    }

    /** Shows the tab at position and returns its grid once the grid has its adapter and cards. */
    static RecyclerView tab(MainActivity activity, int position) throws Exception {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
        // One-slot array so the lambda can hand back the grid it finds.
        RecyclerView[] grid = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
                // When several fragments qualify, the last one in the list wins.
                if (tab.getUserVisibleHint() && tab.getView() != null) {
                    grid[0] = tab.getView().findViewById(R.id.pic_recycler);
                }
            }
            // Children are awaited as well, since the adapter can be set before any card is laid
            // out.
            return grid[0] != null && grid[0].getAdapter() != null && grid[0].getChildCount() > 0;
        });
        return grid[0];
    }

    /**
     * Runs the listener that a pull-down on the grid's SwipeRefreshLayout runs, holds the reload,
     * as a slow store would, until the grid has laid out its old cards with their images, then
     * waits for the new cards.
     */
    static void refresh(RecyclerView grid) throws Exception {
        // Kept to tell, by identity, when the reload has swapped in a new adapter.
        RecyclerView.Adapter<?> old = grid.getAdapter();
        // The listener is a private field of SwipeRefreshLayout, read from the grid's parent,
        // which must be that layout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        List<Runnable> loads = new ArrayList<>();
        // Every AsyncTask the refresh starts is parked in loads instead of running.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(grid.getParent())).onRefresh();
        // Waits until the old cards are laid out and each ImageView card has its drawable, the
        // state a slow reload would meet.
        waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (grid.getChildAt(i) instanceof ImageView && ((ImageView) grid.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            // isLayoutRequested false means no layout pass is still pending.
            return grid.getChildCount() > 0 && !grid.isLayoutRequested();
        });
        // Clears the override, then hands each parked load to the real pool.
        ShadowPausedAsyncTask.overrideExecutor(null);
        for (Runnable load : loads) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(load);
        }
        // A new adapter with cards means the reload finished.
        waitFor(() -> grid.getAdapter() != old && grid.getChildCount() > 0);
    }

    static Object store(Fragment tab) throws Exception {
        // getDeclaredField finds only fields declared on the fragment's own class, not inherited
        // ones.
        Field idb = tab.getClass().getDeclaredField("idb");
        idb.setAccessible(true);
        return idb.get(tab);
    }

    /** Taps the card at position and returns the intent that it starts. */
    static Intent tap(MainActivity activity, RecyclerView grid, int position) {
        // The card must be bound, or findViewHolderForAdapterPosition returns null.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric records started activities instead of launching them; this takes the next
        // one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static List<String> links(Intent intent) {
        // The "list" extra is the ImageData list the tapped card passes to fullscreen.
        return links((List<ImageData>) intent.getSerializableExtra("list"));
    }

    /**
     * Keeps the order, so ordered lists can be compared exactly.
     */
    static List<String> links(List<ImageData> images) {
        List<String> links = new ArrayList<>();
        for (ImageData image : images) {
            links.add(image.getLink());
        }
        return links;
    }

    static List<String> shipped() {
        // The same array fill reads its thumbnail links from.
        return Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.links));
    }

    static CheckBox like(fullscreen full) {
        // The current page is the first that the pager adds.
        return ((ViewPager) full.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.like);
    }

    @Test
    public void startShowsTheThreeTabsAndShufflesEveryShippedImage() throws Exception {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Child 0 of the pager is taken as its title strip.
        ViewGroup strip = (ViewGroup) pager.getChildAt(0);
        String[] titles = {"Shuffle", "Recent", "Favourite"};
        for (int i = 0; i < titles.length; i++) {
            pager.setCurrentItem(i, false);
            // The strip's middle text is the current tab's title.
            assertEquals(titles[i], ((TextView) strip.getChildAt(1)).getText().toString());
        }
        RecyclerView grid = tab(activity, 0);
        // One card per shipped image.
        assertEquals(shipped().size(), grid.getAdapter().getItemCount());
        // Compared as sets, since fetchrandom's order varies.
        assertEquals(new HashSet<>(shipped()), new HashSet<>(links(tap(activity, grid, 0))));
        Fragment shuffle = null;
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last shuffle_fragment found.
            shuffle = tab instanceof shuffle_fragment ? tab : shuffle;
        }
        // Captured before refreshing, to check the fragment keeps the same store object.
        Object idb = store(shuffle);
        refresh(grid);
        // A second refresh checks that repeated reloads add no spacing or store.
        refresh(grid);
        assertEquals(new HashSet<>(shipped()), new HashSet<>(links(tap(activity, grid, 0))));
        // A refresh keeps the tab's one spacing and its one store.
        assertEquals(1, grid.getItemDecorationCount());
        assertSame(idb, store(shuffle));
    }

    @Test
    public void recentListsEveryImageNewestFirstOnceLoadingIsDismissed() throws Exception {
        MainActivity activity = start();
        List<String> newestFirst = new ArrayList<>(shipped());
        Collections.reverse(newestFirst);
        assertEquals(newestFirst, links(tap(activity, tab(activity, 1), 0)));
        // The latest dialog must be a ProgressDialog that is no longer showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertFalse(loading.isShowing());
    }

    @Test
    public void favouriteShowsThePlaceholderUntilImagesAreFavourites() throws Exception {
        MainActivity activity = start();
        RecyclerView grid = tab(activity, 2);
        // With no favourites the grid gets empty_adapter and one placeholder card.
        assertTrue(grid.getAdapter() instanceof empty_adapter);
        assertEquals(1, grid.getChildCount());
        // Second and third newest rows; needs at least three shipped images, or subList throws.
        List<ImageData> two = dao.fetchAlldata().subList(1, 3);
        for (ImageData image : two) {
            image.setFavourite(true);
            // Written straight to the store, so the grid sees them only after refresh.
            dao.updateData(image);
        }
        refresh(grid);
        // Compared as sets: only membership is checked.
        assertEquals(new HashSet<>(links(two)), new HashSet<>(links(tap(activity, grid, 0))));
        // Going from the placeholder back to images keeps a single spacing.
        assertEquals(1, grid.getItemDecorationCount());
    }

    @Test
    public void tappedImageOpensFullscreenAndLikeStoresTheFavourite() throws Exception {
        MainActivity activity = start();
        // Third card on Recent; the intent carries index 2 and the whole list.
        Intent intent = tap(activity, tab(activity, 1), 2);
        assertEquals(2, intent.getIntExtra("id", -1));
        // The image the pager should open on.
        String link = links(intent).get(2);
        fullscreen full = Robolectric.buildActivity(fullscreen.class, intent).setup().get();
        assertEquals(2, ((ViewPager) full.findViewById(R.id.pager)).getCurrentItem());
        CheckBox like = like(full);
        // The image is not yet a favourite, so the box starts unchecked.
        assertFalse(like.isChecked());
        like.performClick();
        // Each click toggles the stored flag; waitFor polls the store until the write shows.
        waitFor(() -> links(dao.fetchFavourite(true)).equals(Collections.singletonList(link)));
        like.performClick();
        waitFor(() -> dao.fetchFavourite(true).isEmpty());
        like.performClick();
        // Three clicks leave it liked, with exactly one favourite.
        waitFor(() -> dao.fetchFavourite(true).size() == 1);

        // Shuffle is shown before Favourite, so Favourite is shown afresh and must list the stored
        // like.
        tab(activity, 0);
        Intent liked = tap(activity, tab(activity, 2), 0);
        assertEquals(Collections.singletonList(link), links(liked));
        // A new fullscreen on that list shows the box checked, from the flag the row carries.
        assertTrue(like(Robolectric.buildActivity(fullscreen.class, liked).setup().get()).isChecked());
    }

    @Test
    public void aboutShowsInPlaceOfTheTabsUntilBack() throws Exception {
        MainActivity activity = start();
        // In-memory menu the activity inflates into.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("About", menu.findItem(R.id.about).getTitle().toString());
        shadowOf(activity).clickMenuItem(R.id.about);
        // Fragment commits run later on the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment about = activity.getSupportFragmentManager().findFragmentById(R.id.main);
        assertTrue(about instanceof about_fragment);
        assertTrue(about.getView().isShown());
        // Back pops the transaction added to the back stack, removing the fragment.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.main));
        assertTrue(activity.findViewById(R.id.pager).isShown());
    }

    @Test
    public void storeSplitsRowsByFavouriteKeepsUpdatesAndIsFilledOnce() throws Exception {
        // Starts once so the store is filled.
        start();
        List<ImageData> all = dao.fetchAlldata();
        ImageData first = all.get(0);
        first.setFavourite(true);
        dao.updateData(first);
        assertEquals(Collections.singletonList(first.getLink()), links(dao.fetchFavourite(true)));
        // The other rows are the non-favourites, compared as sets.
        assertEquals(new HashSet<>(links(all.subList(1, all.size()))), new HashSet<>(links(dao.fetchFavourite(false))));
        // A second start finds rows and skips the insert, so the list stays the same, not doubled.
        start();
        assertEquals(links(all), links(dao.fetchAlldata()));
        // fetchrandom returns every row, compared as a set since its order varies.
        assertEquals(new HashSet<>(links(all)), new HashSet<>(links(dao.fetchrandom())));
    }
}
