/*
 * Binds each operator's name to a recharge_item row, highlights the row matching selectedName, and
 * on a tap passes that operator's name and slug to OperatorSelectListener. The adapter holds the
 * caller's list itself, so getItemCount follows whatever that list contains.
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
import sparking.mobile.location.lions.llc.rechargeplan.model.RechargeOperator;

/**
 * Lists the operators by name; the row whose name matches selectedName is coloured colorPrimary.
 * A tap hands the operator's name and slug to the listener.
 */
public class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.OperatorViewHolder> {
    /**
     * The constructor replaces this initial list with the caller's list, and keeps that list
     * itself rather than a copy.
     */
    List<RechargeOperator> operators = new ArrayList<>();
    Context context;
    OperatorSelectListener onOperatorSelectListener;
    /**
     * An empty value means no row is highlighted. It must not be null, because binding calls
     * equalsIgnoreCase on it.
     */
    String selectedName = "";


    public OperatorAdapter(Context context, List<RechargeOperator> operators, String selectedName,
                           OperatorSelectListener onOperatorSelectListener) {
        this.context = context;
        this.operators = operators;
        this.selectedName = selectedName;
        this.onOperatorSelectListener = onOperatorSelectListener;

    }

    @Override
    public int getItemCount() {
        return operators.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OperatorViewHolder holder, int position) {
        holder.nameText.setText(operators.get(position).getName());

        // Case is ignored, so "airtel" matches "Airtel". The else branch resets the colour to
        // black because a recycled row may still carry an earlier highlight.
        if (!selectedName.equalsIgnoreCase("") && selectedName.equalsIgnoreCase(operators.get(position).getName())) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the operator again at tap time, at the position captured when the row was
                // bound.
                onOperatorSelectListener.onOperatorSelected(operators.get(position).getName(), operators.get(position).getSlug());
            }
        });
    }

    @NonNull
    @Override
    public OperatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recharge_item, parent, false);
        return new OperatorViewHolder(view);
    }

    public class OperatorViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public OperatorViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.recharge_item_name);
        }

    }

    /**
     * Receives the tapped operator's name and slug.
     */
    public interface OperatorSelectListener {
        void onOperatorSelected(String name, String slug);
    }

}
