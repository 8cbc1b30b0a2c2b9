/*
 * Binds a list of FilterItem entries to RecyclerView rows, each showing a thumbnail and a frame
 * that is visible only when its item is marked selected. The selection state lives in the items
 * themselves. A thumbnail click marks only the clicked item, while selectPrevious and selectNext
 * shift a mark by one place. Each of these tells the listener the new position and item, then
 * redraws the whole list. setItems only swaps the list reference, so refresh has to follow it
 * before new rows appear.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import filter.FilterItem;
import sparking.mobile.location.lions.llc.R;

public class FilterAdapter extends RecyclerView.Adapter {


    /**
     * Null until setItems is called; getItemCount treats null as an empty list.
     */
    private ArrayList<FilterItem> items;
    private Context context;
    /**
     * Told of every selection change; the click handler skips it when null.
     */
    private OnFilterSelectedListener listener;
    /**
     * Used as the selection frame's width on every full bind: the item's own width, taken when
     * an item view is made.
     */
    protected int itemWidth;


    public FilterAdapter(Context context, OnFilterSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FilterItem item = items.get(position);
        if (holder instanceof FilterAdapter.FilterViewHolder) {
            final FilterAdapter.FilterViewHolder filterViewHolder = (FilterAdapter.FilterViewHolder) holder;

            //show frame of selected
            if (item.isSelected()) {
                filterViewHolder.checkLayout.setVisibility(View.VISIBLE);
            } else {
                filterViewHolder.checkLayout.setVisibility(View.GONE);
            }

            //set frame layout params
            filterViewHolder.checkLayout.getLayoutParams().width = itemWidth;
            // The frame fills the item's height.
            filterViewHolder.checkLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            //set filter thumbnail
            filterViewHolder.imageView.setImageResource(item.getImageResource());

            //set listener for item click
            filterViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                // Uses the position captured at bind time; e.g. with three items and a click on
                // position 1, the loop leaves the flags false, true, false before the listener
                // hears of it and the list is redrawn.
                @Override
                public void onClick(View v) {
                    //select the clicked item and unselect the others
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelected(i == position);
                    }

                    if (listener != null) {
                        listener.onFilterSelected(position, item);
                    }

                    //refresh view
                    FilterAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Partial bind: an empty payload list falls back to the full bind, while any payload, whatever
     * it holds, only re-applies the frame visibility and keeps the thumbnail, frame size and click
     * listener from the last full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {

        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            FilterItem item = items.get(position);

            if (holder instanceof FilterAdapter.FilterViewHolder) {
                FilterAdapter.FilterViewHolder filterViewHolder = (FilterAdapter.FilterViewHolder) holder;

                // Hidden first so a recycled row that was selected before does not keep its frame.
                filterViewHolder.checkLayout.setVisibility(View.GONE);

                //apply selected frame
                if (item.isSelected()) {
                    filterViewHolder.checkLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_list_item, viewGroup, false);
        // Recorded on every inflation; every row inflates the same layout, so each call stores the
        // same value.
        itemWidth = v.getLayoutParams().width;

        return new FilterAdapter.FilterViewHolder(v);
    }

    /**
     * Steps the selection back one place, e.g. with item 2 selected, item 2 is unmarked, item 1 is
     * marked and reported, then the list is redrawn. When only item 0 is selected, or none is,
     * nothing changes and the listener is not called.
     */
    public void selectPrevious() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                int prevPos = i - 1;
                if (prevPos >= 0) {
                    //unselect current
                    items.get(i).setSelected(false);

                    //select prev
                    items.get(prevPos).setSelected(true);

                    listener.onFilterSelected(prevPos, items.get(prevPos));

                    //refresh view
                    FilterAdapter.this.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Mirror of selectPrevious: with item 1 of four selected, item 2 becomes selected and is
     * reported; when only the last item is selected, or none is, nothing changes.
     */
    public void selectNext() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                int nextPos = i + 1;
                if (nextPos < items.size()) {
                    //unselect current
                    items.get(i).setSelected(false);

                    //select next
                    items.get(nextPos).setSelected(true);
                    listener.onFilterSelected(nextPos, items.get(nextPos));

                    //refresh view
                    FilterAdapter.this.notifyDataSetChanged();
                    // Needed here: without it the loop would reach the item just marked at nextPos
                    // and move the mark again, pushing it to the end of the list.
                    return;
                }
            }
        }
    }


    /**
     * Keeps the caller's list itself, so later changes to it show in the adapter; nothing is
     * redrawn until refresh or a selection change.
     */
    public void setItems(ArrayList<FilterItem> items) {
        this.items = items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }


    public interface OnFilterSelectedListener {
        void onFilterSelected(int position, FilterItem item);
    }


    /**
     * Caches the views looked up once per inflated row so binding does no view searches.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout checkLayout;
        RelativeLayout rootLayout;


        public FilterViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_filter);
            checkLayout = view.findViewById(R.id.img_filter_check);
            rootLayout = view.findViewById(R.id.rl_filter_root);
        }
    }

}
