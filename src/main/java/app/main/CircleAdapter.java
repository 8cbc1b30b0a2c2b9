/*
 * Lists RechargeCircle names and colours the one whose name equals selectedName, ignoring case, in
 * colorPrimary. Every other row is black, and all rows are black while selectedName is empty. A
 * row tap reports that circle's name and slug through CircleSelectedListener. Both the selection
 * and the listener are fixed at construction, so changing the highlight means building a new
 * adapter.
 */
package app.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sparking.mobile.location.lions.llc.R;
import sparking.mobile.location.lions.llc.rechargeplan.model.RechargeCircle;

public class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.CircleViewHolder> {
    List<RechargeCircle> circles = new ArrayList<>();
    Context context;
    CircleSelectedListener onCircleSelectedListener;
    /**
     * An empty string means no circle is highlighted. The constructor overwrites it, so a null
     * passed there would throw in onBindViewHolder.
     */
    String selectedName = "";


    public CircleAdapter(Context context, List<RechargeCircle> circles, String selectedName,
                         CircleSelectedListener onCircleSelectedListener) {
        this.context = context;
        this.circles = circles;
        this.selectedName = selectedName;
        this.onCircleSelectedListener = onCircleSelectedListener;

    }

    @Override
    public int getItemCount() {
        return circles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CircleViewHolder holder, int position) {
        holder.nameText.setText(circles.get(position).getName());

        // Every branch sets a colour, including black. A recycled holder that showed the
        // highlighted row therefore never keeps colorPrimary for a different circle.
        if (!selectedName.equalsIgnoreCase("")) {
            if (selectedName.equalsIgnoreCase(circles.get(position).getName())) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color
                        .colorPrimary));
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color
                        .black));
            }
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor must receive a
                // non-null one.
                onCircleSelectedListener.onCircleSelected(circles.get(position).getName(), circles.get(position).getSlug());
            }
        });
    }

    @NonNull
    @Override
    public CircleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recharge_item, parent, false);
        return new CircleViewHolder(view);
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public CircleViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.recharge_item_name);
        }

    }

    /**
     * Receives the display name and the slug of the tapped circle.
     */
    public interface CircleSelectedListener {
        void onCircleSelected(String name, String slug);
    }

}
