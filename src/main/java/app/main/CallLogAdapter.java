/*
 * Binds a list of untyped rows into cards of the photo_calllog_list_item layout, reading each row
 * as a HashMap with "icon", "name", "state", "no" and "operator" keys. onCreateViewHolder inflates
 * a card, and CallLogViewHolder looks up its views once. onBindViewHolder fills those views and
 * hides the secondary text and call-type icon on every row. It also routes a tap on the card to
 * whatever listener setItemClickListener last stored, passing the row position.
 */
package app.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import app.res.OnItemClickListener;
import sparking.mobile.location.lions.llc.R;

public class CallLogAdapter extends RecyclerView.Adapter<CallLogAdapter.CallLogViewHolder>{

    private Context context;
    /**
     * Each element must be a HashMap with the keys read in onBindViewHolder. The list reference is
     * kept as given, so callers that change it must notify the adapter themselves.
     */
    List<Object> items ;
    private OnItemClickListener itemClickListener;

    public CallLogAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CallLogAdapter.CallLogViewHolder holder, int position) {
        try {
            // The "icon" value is unboxed to an int and used as a drawable resource id. The fields
            // are set in order, so a failure at one key leaves the earlier views filled and the
            // later ones untouched.
            holder.icon.setImageDrawable(context.getResources().getDrawable((int)((HashMap)items.get(position)).get("icon")));
            holder.nameText.setText(((HashMap) items.get(position)).get("name").toString());
            holder.secondaryText.setVisibility(View.GONE);
            holder.callTypeIcon.setVisibility(View.GONE);
            holder.stateText.setText(((HashMap) items.get(position)).get("state").toString());
            holder.numberText.setText(((HashMap) items.get(position)).get("no").toString());
            holder.operatorText.setText(((HashMap) items.get(position)).get("operator").toString());

            // itemClickListener is read when the tap happens, not at bind time, so a listener set
            // after binding still receives clicks. position is the one captured when this row was
            // bound.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
        catch(Exception ex)
        {
            // Items with missing or malformed entries are left unbound
        }

    }

    @NonNull
    @Override
    public CallLogAdapter.CallLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CallLogAdapter.CallLogViewHolder(LayoutInflater.from(parent.getContext()).inflate
                (R.layout.photo_calllog_list_item, parent, false));
    }

    /**
     * Replaces any earlier listener. Passing null makes card taps do nothing, because of the null
     * check in the click handler.
     */
    public void setItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    class CallLogViewHolder extends RecyclerView.ViewHolder {
       ImageView callTypeIcon;
       ImageView icon;
       TextView nameText;
       TextView secondaryText;
       TextView stateText;
       TextView numberText;
       TextView operatorText;
       CardView cardView;


        CallLogViewHolder(@NonNull View itemView) {
            super(itemView);
            callTypeIcon = itemView.findViewById(R.id.calltype);
            icon = itemView.findViewById(R.id.icon);
            nameText = itemView.findViewById(R.id.tv1);
            secondaryText = itemView.findViewById(R.id.tv2);
            stateText = itemView.findViewById(R.id.tv3);
            numberText = itemView.findViewById(R.id.tv4);
            operatorText = itemView.findViewById(R.id.tv5);
            cardView = itemView.findViewById(R.id.card_view);

        }

    }
}
