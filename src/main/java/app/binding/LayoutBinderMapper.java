/*
 * Resolves a layout resource id and an inflated view to the binding object for that layout, for
 * five layouts. A shared static map first turns each layout id into a small local number. The
 * view's tag then picks and checks the binding class. getLayoutId runs the same mapping in
 * reverse, from a tag string back to a layout id. collectDependencies adds the base adapters
 * mapper so its layouts resolve too.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.FragmentNowPlayingBindingImpl;
import app.ui.binding.FragmentRatingBindingImpl;
import app.ui.binding.ItemQueueBindingImpl;
import app.music.player.core.databinding.ItemSongBindingImpl;
import app.music.player.core.databinding.ItemSongOfflineBindingImpl;

import com.alrotro.app.obvivio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the app's data-bound layouts to their generated binding classes.
 */
public class LayoutBinderMapper extends DataBinderMapper {

    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
     * only mean an unknown layout; they also index the names array in getLayoutId as value minus
     * 1.
     */
    private static final int LAYOUT_FRAGMENTNOWPLAYING = 1;

    private static final int LAYOUT_FRAGMENTRATING = 2;

    private static final int LAYOUT_ITEMQUEUE = 3;

    private static final int LAYOUT_ITEMSONG = 4;

    private static final int LAYOUT_ITEMSONGOFFLINE = 5;

    /**
     * Filled once in the static block, with layout resource ids as keys and the local numbers
     * above as values; the five puts must stay in step with the switch cases and the names array.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(5);

    static {
        layoutIdMap.put(R.layout.fragment_now_playing, LAYOUT_FRAGMENTNOWPLAYING);

        layoutIdMap.put(R.layout.fragment_rating, LAYOUT_FRAGMENTRATING);

        layoutIdMap.put(R.layout.item_queue, LAYOUT_ITEMQUEUE);

        layoutIdMap.put(R.layout.item_song, LAYOUT_ITEMSONG);

        layoutIdMap.put(R.layout.item_song_offline, LAYOUT_ITEMSONGOFFLINE);

    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout id not in the map yields 0, which skips the whole block and returns null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            // A view of a known layout without a tag is an error rather than a miss, so it throws
            // instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {

                case  LAYOUT_FRAGMENTNOWPLAYING: {
                    // Each layout accepts only its own tag; for item_queue the view must carry
                    // exactly "layout/item_queue_0", and any other tag throws with the received
                    // tag in the message.
                    if("layout/fragment_now_playing_0".equals(tag)) {
                        return new FragmentNowPlayingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_now_playing is invalid. Received: " + tag);
                }

                case  LAYOUT_FRAGMENTRATING: {
                    if("layout/fragment_rating_0".equals(tag)) {
                        return new FragmentRatingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_rating is invalid. Received: " + tag);
                }

                case  LAYOUT_ITEMQUEUE: {
                    if("layout/item_queue_0".equals(tag)) {
                        return new ItemQueueBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_queue is invalid. Received: " + tag);
                }

                case  LAYOUT_ITEMSONG: {
                    if("layout/item_song_0".equals(tag)) {
                        return new ItemSongBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_song is invalid. Received: " + tag);
                }

                case  LAYOUT_ITEMSONGOFFLINE: {
                    if("layout/item_song_offline_0".equals(tag)) {
                        return new ItemSongOfflineBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_song_offline is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty arrays return null; only the first view's tag is checked, a missing tag
        // throws, and for these five layouts the method returns null even when the tag is present.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A list of one: the base adapters mapper from the data binding library.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public int getLayoutId(String tag) {
        // Order must match the local numbers: item_queue maps to 3, so names[2] gives
        // "layout/item_queue_0", and a matching tag returns R.layout.item_queue; a tag matching
        // none of the five returns 0.
        String[] names = {"fragment_now_playing", "fragment_rating", "item_queue", "item_song", "item_song_offline"};
        for (int i = 0; i < layoutIdMap.size(); i++) {
            if (("layout/" + names[layoutIdMap.valueAt(i) - 1] + "_0").equals(tag)) {
                return layoutIdMap.keyAt(i);
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
